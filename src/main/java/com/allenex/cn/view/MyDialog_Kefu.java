/*
 * Each call to show() builds and displays a fresh centered dialog from the dialog_tuichu layout.
 * The dialog is titled 客服电话, shows a phone number, and offers to open the dialer with that number.
 */
package com.allenex.cn.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.allenex.metal.R;

/*
    此dialog用于公共的类型
 */
public class MyDialog_Kefu implements View.OnClickListener {
    private Dialog dialog;
    private TextView title;
    private TextView num;
    private View inflate;
    private Context context;

    public MyDialog_Kefu(Context context) {
        this.context = context;
    }

    public void show(){
        // A new Dialog is made on every call, so onClick always dismisses the one shown most
        // recently.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_tuichu, null);
        title = inflate.findViewById(R.id.tljr_txt_share_title);
        title.setText("客服电话");
        num = inflate.findViewById(R.id.tljr_dialog_exit_msg);
        num.setText("0000-00000000");
        //内容点击事件
        TextView queding = inflate.findViewById(R.id.tljr_dialog_exit_ok);
        queding.setText("拨打电话");
        queding.setOnClickListener(this);
        //取消点击事件
        inflate.findViewById(R.id.tljr_dialog_exit_cancel).setOnClickListener(this);

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Moves the window 20 px down from the center set by gravity.
        lp.y = 20;
        Display display = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        // Example: on a 1080 px wide screen the dialog is 920 px wide, leaving 80 px on each side.
        lp.width = display.getWidth() - 160;// 宽度为屏幕宽度我们设置背景宽度
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tljr_dialog_exit_ok:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-00000000"));
                context.startActivity(intent);
                break;
        }
        // Runs for both buttons; when ok was tapped, it runs after the dialer intent has started.
        dialog.dismiss();
    }
}
