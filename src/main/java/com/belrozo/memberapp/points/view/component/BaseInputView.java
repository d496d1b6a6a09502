package com.belrozo.memberapp.points.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;

import org.springframework.util.StringUtils;

/**
 * Common Parent Input View for the purpose of providing a standard input interface
 * which contains a Label, a Text Edit field, and a Delete button.
 */
public class BaseInputView extends LinearLayout {

	//////// CONSTANTS DEFINITION ////////
	
	private final int NONE_LABEL_WIDTH = -100;
	
	//////// MEMBER VARIABLES DEFINITION ////////
	
	private int visibleState = View.VISIBLE;
	private View inputView;
	private View warningView;
	private TextView textLabel;
	private EditText editText;
	private ImageButton imageButton;
	private int getFocusResId;
	private int lostFocusResId;
	//store the original value for complex function
	private int originalColor;
	private int originalInputType;
	@SuppressWarnings("unused")
	private InputFilter[] originalFilters;
	private LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	
	/**
	 * Constructor For Code
	 * @param context
	 */
	public BaseInputView(Context context) {
		super(context);
	} // End of constructor For Code
	
	/**
	 * The main constructor for this class and derived subclasses
	 * @param context current Context. For example, Activity
	 * @param attrs Attributes defined in related view element 
	 */
	public BaseInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
        LayoutInflater li = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.component_base_input_view_layout, this);
        
        inputView = li.inflate(R.layout.component_base_input_view_content_layout, null);
        inputView.setLayoutParams(layoutParams);
        // The outer layout inflated above is only used to obtain its children's parents; it is
        // thrown away here so that inputView is the sole child, and warningOn/warningOff later
        // swap between inputView and warningView the same way.
        this.removeAllViews();
        this.addView(inputView);
        
        warningView = li.inflate(R.layout.component_base_input_view_warning_layout, null);
        warningView.setLayoutParams(layoutParams);
        
        textLabel = (TextView)inputView.findViewById(R.id.textLabel);
        editText = (EditText)inputView.findViewById(R.id.eText);
        imageButton = (ImageButton)inputView.findViewById(R.id.buttonDelete);
        
        /*-----------Attributes switch---------------*/
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.inputview);
        
        getFocusResId = R.drawable.image_textinput;
        lostFocusResId = R.drawable.image_textinput;
        // Image Resource
        int bg = a.getResourceId(R.styleable.inputview_android_src, 0);
        if (0 != bg) {
        	setBackgroundResource(bg);
        } else {
        	// The field is not yet focused during construction, so this branch always picks
        	// lostFocusResId; both ids currently point to the same drawable.
        	if(editText.isFocused()){
        		setBackgroundResource(getFocusResId);
        	}else{
        		setBackgroundResource(lostFocusResId);
        	}
        } // End of else
        // label text value
        if (StringUtils.hasText(a.getString(R.styleable.inputview_labelText))) {
        	textLabel.setText(a.getString(R.styleable.inputview_labelText));
        } else {
        	textLabel.setVisibility(View.GONE);
        } // End of else
        // label width
        LayoutParams textLabelLayoutParams = (LayoutParams) textLabel.getLayoutParams();
        // NONE_LABEL_WIDTH (-100) marks "attribute absent", so the layout width from XML is kept;
        // it cannot be confused with MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        int labelWidth = a.getDimensionPixelSize(R.styleable.inputview_labelWidth, NONE_LABEL_WIDTH);
        if(NONE_LABEL_WIDTH != labelWidth) {
        	textLabelLayoutParams.width = labelWidth;
        }
        // Editable
        boolean editable = a.getBoolean(R.styleable.inputview_editable, true);
        if (!editable) {
        	// Only focus is removed; the text can still be changed in code or through the delete
        	// button.
        	editText.setFocusable(false);
        } // End of if
        // Hint text
        editText.setHint(a.getString(R.styleable.inputview_hintText));
        // input type
        originalInputType = a.getInt(R.styleable.inputview_inputType, InputType.TYPE_CLASS_TEXT);
        // API Level < 11 has no numeric password, use the text password type (129) instead
        if((InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD) == originalInputType 
        											 && Build.VERSION.SDK_INT <  Build.VERSION_CODES.HONEYCOMB){
        	// 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, the masked type available
        	// before HONEYCOMB.
        	originalInputType = 129;
        }
       
        editText.setInputType(originalInputType);
        // input length width
        originalFilters = new InputFilter[] { new LengthFilter(a.getInt(
    			R.styleable.inputview_inputMaxlength, 100)) };
        editText.setFilters(originalFilters);
        // Input Text color
        originalColor = a.getColor(R.styleable.inputview_inputTextColor, Color.BLACK);
        editText.setTextColor(originalColor);
        // Set Image Button visibility
    	visibleState = a.getInt(R.styleable.inputview_imageVisibility, View.VISIBLE);
    	imageButton.setImageResource(a.getResourceId(R.styleable.inputview_imageSource, R.drawable.button_input_delete));
    	imageButton.setVisibility(visibleState);
    	// Every attribute must be read before recycling; the TypedArray may not be used after this
    	// call.
    	a.recycle();
    	
    	TextWatcher watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s.length() < 1) {
					imageButton.setVisibility(View.GONE);
				} else {
					imageButton.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		};
    	// When the button is meant to be shown, it starts hidden and the watcher shows it only
    	// while the field has text; a GONE setting from attributes skips the watcher, so the
    	// button stays hidden for good.
    	if(View.GONE != visibleState) {
    		imageButton.setVisibility(View.GONE);
    		editText.addTextChangedListener(watcher);
    	}
    	
        /*-----------Event Handlers---------------*/
    	
        //Click Listener for imageButton on the InputView
        imageButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onImageButtonClick();
			} // End of onClick
		}); // End of setOnClickListener
        
	}// End of Constructor Function
	
	/**
	 * 封装获取warning 布局的get method
	 * @return warning布局
	 */
	public View getWarningView() {
		return warningView;
	}// End of getWarningView
	/**
	 * 封装设置warning 布局的set method
	 * @param waringResId
	 */
	public void setWarningView(int waringResId) {
		LayoutInflater li = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
		// Replacing the warning view while it is shown does not update the screen until warningOn
		// is called again.
		warningView = li.inflate(waringResId, null);
		warningView.setLayoutParams(layoutParams);
	}// End of setWarningView
	
	/**
	 * 显示警告布局
	 */
	public void warningOn(){
		// The view holds exactly one child at a time, either the input or the warning layout.
		this.removeAllViews();
		this.addView(warningView);
	}// End of warningOn
	
	/**
	 * 恢复输入布局
	 */
	public void warningOff(){
		this.removeAllViews();
		this.addView(inputView);
	}// End of warningOff
	
	/**
	 * 助理函数封装获取标题TextView的get method
	 * @return标题TextView的引用
	 */
	public TextView getLabel() {
		return textLabel;
	}
	
	/**
	 * 助理函数封装获取输入框EditText的get method
	 * @return输入框EditText的引用
	 */
	public EditText getEditText() {
		return editText;
	}
	
	/**
	 * 助理函数封装获取图片按钮ImageButton的get method
	 * @return 图片按钮imageButton的引用
	 */
	public ImageButton getImageButton() {
		return imageButton;
	}
	
	/**
	 * 助理函数修改输入框的可编辑属性
	 * @param editable 是否可编辑的boolean值
	 */
	public void setEditable(boolean editable) {
		editText.setFocusable(editable);
	}
	
	/**
	 * 助理函数修改输入框的输入类型
	 * @param inputType 输入类型的int值, 在InputType.java中定义
	 */
	public void setInputType(int inputType) {
		editText.setInputType(inputType);
	}
	
	/**
	 * 助理函数修改输入框的宽度(ems)
	 * @param inputChars 以ems计的宽度
	 */
	public void setEms(int inputChars) {
		editText.setEms(inputChars);
	}
	
	/**
	 * The protected event handler function of the click event of imageButton, clears the text<br>
	 * Easy to rewrite in the inherited class
	 */
	protected void onImageButtonClick() {
		editText.setText("");
	}// End of onImageButtonClick
	
	/**
	 * 助理函数封装editText的get method
	 * @return
	 */
	public String getText() {
		return editText.getText().toString();
	}// End of getText
	
	/**
	 * 助理函数封装继承set method
	 * @param string
	 */
	public void setText(String string) {
		editText.setText(string);
	}// End of setText(String)
	
	/**
	 * 助理函数封装继承set method
	 * @param resId
	 */
	public void setText(int resId) {
		editText.setText(resId);
	}// End of setText(int)
	
	/**
	 * 助理函数设定标签字符串常量
	 * @param string 要输入的字符串
	 */
	public void setLabelText(String string) {
		textLabel.setText(string);
	}// End of setLabelText
	
	/**
	 * 助理函数设定标签字符串资源id
	 * @param resId 标签的字符串资源id
	 */
	public void setLabelText(int resId) {
		textLabel.setText(resId);
	}// End of setLabelText
	
	/**
	 * 助理函数设定editText的hint string
	 * @param string 设定的hint string
	 */
	public void setHint(String string) {
		editText.setHint(string);
	}// End of setHint
	
	/**
	 * 助理函数设定editText的hint id
	 * @param resId 设定string的id，R.strings.xxx
	 */
	public void setHint(int resId) {
		editText.setHint(resId);
	}// End of setHint
	
	/**
	 * 助理函数使用set method 调用editText的过滤器，并附加到editText的输入阶段
	 * @param filters
	 */
	public void setFilters(InputFilter[] filters) {
		editText.setFilters(filters);
	}// End of setFilters
	
	/**
	 * 助理函数设定imageButton的可见性
	 * @param visibility 可见性的int值
	 */
	public void setImageVisibility(int visibility) {
		imageButton.setVisibility(visibility);
	}// End of setImageVisibility
	
	/**
	 * 助理函数设定imageButton的图片源
	 * @param resId
	 */
	public void setImageSource(int resId) {
		imageButton.setImageResource(resId);
	}// End of setImageSource
	
}// End of class BaseInputView
