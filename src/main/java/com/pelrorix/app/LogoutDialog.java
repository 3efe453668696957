/*
 * Shows a confirmation dialog with a title, a message and two buttons, and reports the user's
 * choice to a LogoutListener. onCreate removes the window title and background, inflates the
 * layout, widens the window, fills the texts and wires the buttons, in that order, since the views
 * exist only after setContentView. Each button dismisses the dialog first and then calls the
 * listener, which may be null. show declines to display when the owning activity is finishing or
 * destroyed, and logs instead of throwing.
 */
package com.pelrorix.app;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class LogoutDialog extends Dialog {
    
    public final LogoutListener listener;
    public final String title;
    public final String message;
    
    /**
     * This class sets no cancel listener, so onCancelled is called only from the cancel button; a
     * touch outside or the back key closes the dialog without calling either method.
     */
    public interface LogoutListener {
        void onLogoutConfirmed();
        void onCancelled();
    }
    
    public LogoutDialog(@NonNull Context context, String title, String message, LogoutListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.listener = listener;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background removes the default dialog frame, so only the layout's
        // own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        
        setContentView(R.layout.dialog_logout);
        
        // Make the dialog 98% of the screen width
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                // The cast truncates, e.g. a 1080-pixel-wide screen gives (int) 1058.4 = 1058
                // pixels.
                layoutParams.width = (int)(displayMetrics.widthPixels * 0.98);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }
        
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        
        // Both depend on setContentView having run; otherwise findViewById returns null and the
        // null checks skip every view.
        populateTexts();
        bindButtons();
    }
    
    /**
     * Populates the dialog title and message TextViews from the constructor parameters.
     */
    private void populateTexts() {
        TextView tvTitle = findViewById(R.id.dialog_title);
        TextView tvMessage = findViewById(R.id.dialog_message);
        
        // A null title or message leaves whatever text the layout defines.
        if (tvTitle != null && title != null) {
            tvTitle.setText(title);
        }
        
        if (tvMessage != null && message != null) {
            tvMessage.setText(message);
        }
    }
    
    /**
     * Wires up cancel and logout button click handlers.
     * Each handler dismisses the dialog before notifying the listener.
     */
    private void bindButtons() {
        TextView btnCancel = findViewById(R.id.btn_cancel);
        TextView btnLogout = findViewById(R.id.btn_logout);
        
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means the dialog is already closed if the
                    // listener opens another screen or dialog.
                    dismiss();
                    if (listener != null) {
                        listener.onCancelled();
                    }
                }
            });
        }
        
        if (btnLogout != null) {
            btnLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onLogoutConfirmed();
                    }
                }
            });
        }
    }
    
    @Override
    public void show() {
        // The catch also covers window errors raised by super.show, such as a window token that is
        // no longer valid, so a late show only logs.
        try {
            Context context = getContext();
            // The lifecycle check applies only when the dialog was built with an Activity; any
            // other context goes straight to super.show.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    Log.e("LogoutDialog", "Cannot show dialog - activity is finishing or destroyed");
                    return;
                }
            }
            super.show();
        } catch (Exception e) {
            Log.e("LogoutDialog", "Error showing logout dialog", e);
        }
    }
}
