/*
 * Lets the user type a display width and height, stores both in the shared Main.config fields and
 * closes the screen. Pressing back closes it too, after restoring a 320 by 480 size when the
 * stored size is unusable or reading it throws. Bad input shows a dialog and keeps the screen open
 * for another try.
 */
package com.dalvelio.rainbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class resizeActivity extends Activity {
    public EditText widthEdit;
    public EditText heightEdit;
    public Button setButton;

    @Override
    public void onBackPressed() {
        // Fall back to the default size when no usable size was set
        try {
            // A width of 6 and a height of 4 sum to 10, so they are reset; 6 and 5 are kept.
            if (Main.config.displayWidth + Main.config.displayHeight <= 10) {
                Main.config.displayWidth = 320;
                Main.config.displayHeight = 480;
            }
        } catch (Exception e) {
            Main.config.displayWidth = 320;
            Main.config.displayHeight = 480;
        }
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resize);

        // These lookups must follow setContentView, because findViewById searches the layout set
        // just above.
        this.widthEdit = (EditText) this.findViewById(R.id.editText_resize_Width);
        this.heightEdit = (EditText) this.findViewById(R.id.editText_resize_Height);
        this.setButton = (Button) this.findViewById(R.id.button_resize_Set);

        this.setButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // parseInt throws on empty, non-numeric or out-of-int-range text. Nothing is
                    // stored unless both parse.
                    int width = Integer.parseInt(widthEdit.getText().toString());
                    Main.config.displayHeight = Integer.parseInt(heightEdit.getText().toString());
                    Main.config.displayWidth = width;
                    // The screen closes only once both values are stored.
                    resizeActivity.this.finish();
                } catch (Exception e) {
                    // On any failure the stored size stays unchanged and the screen stays open.
                    AlertDialog.Builder builder = new AlertDialog.Builder(resizeActivity.this);
                    builder.setTitle(R.string.code_resize_Msg);
                    builder.setPositiveButton(R.string.code_resize_OK,
                            new DialogInterface.OnClickListener() {

                                // The button only needs to close the dialog, which an AlertDialog
                                // button does without extra handling.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.show();
                }
            }
        });
    }

}
