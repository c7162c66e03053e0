/*
 * Combines a single-line EditText with a "▼" button that opens and closes a PopupWindow holding a
 * ListView. Picking a row copies that row's getItem(position).toString() into the field and closes
 * the popup, so the adapter given to setAdapter decides what text is filled in. The popup and list
 * are built once in the constructor and reused on every open.
 */
package com.allenex.cn.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 带下拉列表的输入框：右侧箭头弹出列表，选中一行即填入输入框。
 */
public class DropEditText extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    public EditText mEditText;
    public ListView mPopView;
    public PopupWindow mPopup;
    private TextView mDropView;

    public DropEditText(Context context) {
        this(context, null);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        if (attrs != null) {
            // The hint is read directly from the android:hint attribute in the layout XML, so a
            // hint set there appears on the inner field.
            mEditText.setHint(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint"));
        }
        // Width 0 with weight 1 lets the field take all the space left after the arrow.
        addView(mEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDropView = new TextView(context);
        mDropView.setText("▼");
        mDropView.setPadding(16, 8, 16, 8);
        mDropView.setOnClickListener(this);
        addView(mDropView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPopView = new ListView(context);
        mPopView.setBackgroundColor(Color.WHITE);
        mPopView.setOnItemClickListener(this);
        // The last argument makes the popup focusable, so it receives touches and the back key
        // while it is open.
        mPopup = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopup.setOutsideTouchable(true);
    }

    public void setAdapter(BaseAdapter adapter) {
        mPopView.setAdapter(adapter);
    }

    public CharSequence getText() {
        return mEditText.getText();
    }

    @Override
    public void onClick(View v) {
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        } else {
            // Before the first layout getWidth() is 0, so the popup falls back to MATCH_PARENT;
            // after layout it matches this view's width.
            mPopup.setWidth(getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
            mPopup.showAsDropDown(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mEditText.setText(parent.getAdapter().getItem(position).toString());
        // Puts the cursor at the end of the inserted text.
        mEditText.setSelection(mEditText.length());
        mPopup.dismiss();
    }
}
