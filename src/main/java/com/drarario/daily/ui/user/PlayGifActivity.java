package com.drarario.daily.ui.user;

import android.os.Bundle;

import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.models.entity.TFXVideoList;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * The full-screen GIF viewer for an Effort (Navigator.openGifPlayer with an Effort): the viewer of
 * PlayGifActivity2, handed the effort as the list item it shows.
 */
public class PlayGifActivity extends PlayGifActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Serializable item = getIntent().getSerializableExtra(PLAY_GIF_EXTRA);
		if (item instanceof Effort) {
			Effort effort = (Effort) item;
			JsonObject json = new JsonObject();
			json.addProperty("ID", effort.id);
			json.addProperty("type", effort.type);
			json.addProperty("title", effort.title);
			json.addProperty("desc", effort.desc);
			json.addProperty("cover", effort.cover);
			json.addProperty("display", effort.display);
			json.addProperty("demo", effort.demo);
			getIntent().putExtra(PLAY_GIF_EXTRA, new Gson().fromJson(json, TFXVideoList.DataBean.class));
		}
		super.onCreate(savedInstanceState);
	}
}
