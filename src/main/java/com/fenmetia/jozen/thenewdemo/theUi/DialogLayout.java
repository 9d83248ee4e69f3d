/*
 * A dialog body inflated from a layout, holding an icon, two lines of text, a confirm button and a
 * second button; chained setters fill in the text, image, visibility and click listeners. At
 * construction the second button gets white text and a background from CreateSelectorUtil. Two
 * methods switch the confirm button between a transparent style in the primary colour and the same
 * filled style the second button uses.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CreateSelectorUtil;

public class DialogLayout extends LinearLayout {

  private TextView tv_one;
  private TextView tv_two;
  private Button bt_confirm;
  private Button bt_other;
  private ImageView iv_icon;
  private CreateSelectorUtil createSelectorUtil;


  public DialogLayout(Context context) {
    this(context,null);
  }

  public DialogLayout(Context context, AttributeSet attrs) {
    this(context, attrs,0);
  }

  public DialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflation must come before the lookups, since findViewById finds the children only after
    // inflation attaches them to this layout.
    LayoutInflater.from(context).inflate(R.layout.dialog_layout,this);
    createSelectorUtil=new CreateSelectorUtil();
    tv_one=findViewById(R.id.tv_one);
    tv_two=findViewById(R.id.tv_two);
    bt_confirm=findViewById(R.id.bt_confirm);
    bt_other=findViewById(R.id.bt_other);
    iv_icon=findViewById(R.id.iv_icon);

    bt_other.setTextColor(Color.WHITE);
    bt_other.setBackground(createSelectorUtil.confirmButton(getContext()));

  }
  /**
   * Each setter returns this so that calls can be chained.
   */
  public DialogLayout setTv_one(String str){

    tv_one.setText(str);

    return this;
  }

  public DialogLayout setTv_two(String str){
    tv_two.setText(str);
    return this;
  }
  public DialogLayout setConfirmText(String str){
    bt_confirm.setText(str);
    return this;
  }
  public DialogLayout setOtherText(String str){
    bt_other.setText(str);
    return this;
  }
  public DialogLayout setImage(int id){
    iv_icon.setImageResource(id);
    return this;
  }
  /**
   * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
   */
  public DialogLayout setOtherVisible(int visiblity){
    bt_other.setVisibility(visiblity);
    return this;
  }
  public DialogLayout setConfirmListener(OnClickListener listener){
    bt_confirm.setOnClickListener(listener);
    return this;
  }

  public DialogLayout setOtherListener(OnClickListener listener){
    bt_other.setOnClickListener(listener);
    return this;
  }

  /**
   * Gives the button a transparent background from a colour resource and text in the colour that
   * getColorPrimary returns, so it reads as a plain text button.
   */
  public DialogLayout setConfirmBackGround(){
    bt_confirm.setBackground(getContext().getResources().getDrawable(R.color.transparent));
    bt_confirm.setTextColor(createSelectorUtil.getColorPrimary(getContext()));
    return this;
  }
  /**
   * Creates a new CreateSelectorUtil rather than using the field, then gives the confirm button
   * the same background and white text the second button got in the constructor.
   */
  public DialogLayout setConfirmBackGroundT(){
    CreateSelectorUtil mcreateSelectorUtil=new CreateSelectorUtil();
    bt_confirm.setBackground(mcreateSelectorUtil.confirmButton(getContext()));
    bt_confirm.setTextColor(Color.WHITE);
    return this;
  }
}
