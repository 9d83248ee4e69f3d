/*
 * Provides a text field with a clear button, built by inflating a layout into a ConstraintLayout.
 * The two-argument constructor reads a hint and an input type from XML attributes, and initView
 * applies them to the inner EditText. A text watcher shows the clear button while there is text
 * and hides it otherwise; tapping the button empties the field. getText exposes the inner field's
 * content.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenmetia.jozen.thenewdemo.R;

/**
 * @描述: 自定义EditText，带清除键，可以设置提示内容和输入类型
 */
public class MyEditTextView extends ConstraintLayout {
    //文本输入框
    private EditText editText;
    //    清除键
    private ImageView ivCloseBtn;
    //    提示内容
    private String hint;
    //    输入类型
    private int inputType;

    public MyEditTextView(Context context) {
        super(context);
        initView(context);
    }

    public MyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the styleable; the other two leave hint null and inputType
        // 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyEditTextView);
        // Attributes are read by index, so 0 and 1 must follow the attribute order in the
        // MyEditTextView styleable; a missing input type falls back to 0.
        hint = typedArray.getString(0);
        inputType = typedArray.getInt(1, 0);
        // Recycled before initView, which only needs the hint and inputType values already copied
        // into fields.
        typedArray.recycle();

        initView(context);
    }

    public MyEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.my_edittextview, this, true);
        editText = findViewById(R.id.edittext);
        ivCloseBtn = findViewById(R.id.iv_close);
        // Starts hidden because the field starts empty; the watcher below shows it once text
        // exists.
        ivCloseBtn.setVisibility(INVISIBLE);

        editText.setHint(hint);
        editText.setInputType(inputType);

        ivCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged with empty text, which hides the button again.
                if (!TextUtils.isEmpty(editText.getText())) {
                    editText.setText("");
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivCloseBtn.setVisibility(VISIBLE);
                } else {
                    ivCloseBtn.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    public CharSequence getText() {
        // Returns the inner field's live Editable.
        return editText.getText();
    }
}
