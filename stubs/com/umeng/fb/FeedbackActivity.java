// Stand-in for the Umeng feedback SDK's screen (not served by a registry): the sent feedback, one
// a line, and a box and button to send more; sent text is kept in the app's preferences.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeedbackActivity extends Activity implements View.OnClickListener {
    private TextView conversation;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        conversation = new TextView(this);
        input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(this);
        layout.addView(conversation);
        layout.addView(input);
        layout.addView(send);
        setContentView(layout);
        conversation.setText(FeedbackAgent.store(this).getString("conversation", ""));
    }

    @Override
    public void onClick(View v) {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        String all = conversation.getText() + text + "\n";
        FeedbackAgent.store(this).edit().putString("conversation", all).apply();
        conversation.setText(all);
        input.setText("");
    }
}
