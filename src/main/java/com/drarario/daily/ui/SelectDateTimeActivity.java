/*
 * Dialog-style activity that lets the user pick a date, a time or both, and returns the choice to
 * the caller through setResult. onCreate reads the extras first, because initViews uses the "tag",
 * "HMType" and "timestamp" values to preset the pickers, hide one of them and narrow the window.
 * Pressing confirm builds a Calendar from both pickers, rounds minutes to 0 or 30, and sends it
 * back in several string formats. parseDateTime and substringAround convert the formatted
 * timestamp text back into a Calendar.
 */
package com.drarario.daily.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.view.DatePicker;
import com.drarario.daily.view.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectDateTimeActivity extends Activity implements View.OnClickListener  {
	DatePicker datePicker;
	TimePicker timePicker;
	TextView confirmView;
	TextView cancelView;
	Calendar calendar;
	private int hmType;
	private String timestamp
	,birthday;
	/**
	 * Only 61, 62 and 64 change the layout: 62 hides the date picker, while 61 and 64 hide the
	 * time picker; any other value shows both.
	 */
	private int tagType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_date_time);
		calendar = Calendar.getInstance();
		readIntentExtras();
		initViews();
		bindListeners();
	}

	private void readIntentExtras() {
		tagType = getIntent().getIntExtra("tag", 0);
		hmType = getIntent().getIntExtra("HMType", 0);
		// Expected in seconds: appending "000" below turns it into the milliseconds that
		// formatTimestamp parses.
		timestamp = getIntent().getStringExtra("timestamp");
	}
	
	private void initViews() {
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		confirmView = (TextView) findViewById(R.id.textview_confirm);
		cancelView = (TextView) findViewById(R.id.textview_cancel);
		timePicker.setIs24Hour(true);
		timePicker.setHMType(hmType);
		// The timestamp is turned into text and parsed back into a Calendar, which presets only
		// the picker that stays visible for tags 62 and 61 and both pickers otherwise.
		if (timestamp != null && !timestamp.equals("")) {
			if (tagType == 62) {
				String data = formatTimestamp(timestamp + "000");
				Calendar cal = parseDateTime(data);
				timePicker.setCalendar(cal);
			} else if (tagType == 61) {
				String data = formatTimestamp(timestamp + "000");
				Calendar cal = parseDateTime(data);
				datePicker.init(cal);
			} else {
				String data = formatTimestamp(timestamp + "000");
				Calendar cal = parseDateTime(data);
				datePicker.init(cal);
				timePicker.setCalendar(cal);
			}
		}


		if(tagType == 62){
			Display display = getWindowManager().getDefaultDisplay();

			WindowManager.LayoutParams params = getWindow().getAttributes();
		    // The window is narrowed to 70% of the display width, e.g. 756 pixels on a 1080-pixel
		    // display, cast down to an int.
		    params.width = (int) (display.getWidth() * 0.7);

			getWindow().setAttributes(params);

			datePicker.setVisibility(View.GONE);
		}else if (tagType == 61) {

			Display display = getWindowManager().getDefaultDisplay();

			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.width = (int) (display.getWidth() * 0.7);

			getWindow().setAttributes(params);

			timePicker.setVisibility(View.GONE);
		}else if (tagType == 64) {
			birthday = getIntent().getStringExtra("birthday");
			// For tag 64 the "birthday" extra is converted to the same year-month-day pattern that
			// parseDateTime splits, and only the date picker is preset from it.
			if(!FileUtils.isEmptyString(birthday)) {
				String data = FileUtils.convertDateFormat(birthday, FileUtils.datePatternChinese);
				Calendar cal = parseDateTime(data);
				datePicker.init(cal);
			}
			Display display = getWindowManager().getDefaultDisplay();

			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.width = (int) (display.getWidth() * 0.7);

			getWindow().setAttributes(params);

			timePicker.setVisibility(View.GONE);
		}
	}
	
	private void bindListeners() {
		confirmView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_confirm:
			calendar.set(Calendar.YEAR, datePicker.getYear());
			calendar.set(Calendar.MONTH, datePicker.getMonth());
			calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDay());
			calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHourOfDay());
			int min = timePicker.getMinute();
			// Minutes are stored as 0 or 30 only: 0 stays 0 and any other value becomes 30.
			calendar.set(Calendar.MINUTE, min == 0 ? 0 : 30);
			showDateTime = new SimpleDateFormat("MM-dd HH:mm").format(calendar
					.getTime());
			collectDateTime = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(calendar.getTime());

			String isoDatetime = FileUtils.convertDateFormat(collectDateTime, FileUtils.isoDatePattern);

			Intent intent = new Intent();
			intent.putExtra("collectDateTime", collectDateTime);
			intent.putExtra("showDateTime", showDateTime);
			// Milliseconds since the epoch, unlike the seconds value read from the "timestamp"
			// extra.
			intent.putExtra("timeStamp", String.valueOf(calendar.getTime().getTime()));
			intent.putExtra("get_to_show_date", isoDatetime);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.textview_cancel:
			finish();
			break;
		}
	}

	/**
	 * Long.parseLong throws NumberFormatException if the text is not a plain number.
	 */
	public static String formatTimestamp(String data) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		return sdf.format(new Date(Long.parseLong(data)));
	}

	/**
	 * Splits first on 日 into a date part and a time part, then splits the date on 年 and 月 and the
	 * time on ":". Month is reduced by one because Calendar months count from zero. The seconds
	 * and milliseconds keep the current time's values, since set() with five fields leaves them as
	 * they are.
	 */
	private Calendar parseDateTime(String time) {
		// Parses text in the form yyyy年MM月dd日 HH:mm
		Calendar calendar = Calendar.getInstance();
		String date1 = substringAround(time, "日", "index", "front");
		String time1 = substringAround(time, "日", "index", "back");

		String year = substringAround(date1, "年", "index", "front");
		String date2 = substringAround(date1, "年", "index", "back");

		String month = substringAround(date2, "月", "index", "front");
		String day = substringAround(date2, "月", "index", "back");

		String hour = substringAround(time1, ":", "index", "front");
		String minute = substringAround(time1, ":", "index", "back");

		calendar.set(Integer.valueOf(year.trim()),
				Integer.valueOf(month.trim()) - 1,
				Integer.valueOf(day.trim()),
				Integer.valueOf(hour.trim()), Integer.valueOf(minute.trim()));
		return calendar;
	}

	/**
	 * "index" picks the first match and any other word picks the last; "front" returns the text
	 * before it and any other word returns the text after, skipping one character. For "12:30"
	 * with ":" this gives "12" or "30"; a missing separator gives "".
	 */
	public static String substringAround(String str, String findStr,
			String findString, String beforeAfter) {
		int last = 0;
		if (findString.equalsIgnoreCase("index")) {
			last = str.indexOf(findStr);
		} else {
			last = str.lastIndexOf(findStr);
		}
		if (beforeAfter.equalsIgnoreCase("front")) {
			if (last != -1)
				return str.substring(0, last);
		} else {
			if (last != -1)
				return str.substring(last + 1, str.length());
		}
		return "";
	}

	/**
	 * Written only by the confirm branch of onClick.
	 */
	private String showDateTime;
	private String collectDateTime;
}
