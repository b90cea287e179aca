/*
 * A pop-up alert dialog whose style, layout, animations, drawables and view ids are all looked up
 * by resource name through ResourceUtil. Each setter stores its value in a field and writes it to
 * a view only once that view exists. onCreate inflates the layout, finds the views and then
 * replays the stored values, so setters work both before and after show. The type picks which
 * frame is visible (error, success, warning, custom image, progress or edit), and setType on a
 * created dialog resets the old frame and animates the new one. Button clicks go to the listeners,
 * while back presses and unhandled clicks start the button fade and modal-out animations.
 */
package com.ec.union.ecdialog.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.MovementMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import hc.sdl.ymls.ResourceUtil;

import java.util.List;

/**
 * alert对话框：暴露了set标题内容等方法，转发了所有的OnClickListener
 */
public class EcAlertDialog extends Dialog implements View.OnClickListener {
    /**
     * The TYPE_ values choose the frame that changeAlertType shows. TYPE_NONE, or any value not
     * listed, shows no frame. After creation, switching to such a value only resets the views.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_SUCCESS = 2;
    public static final int TYPE_WARNING = 3;
    public static final int TYPE_CUSTOM_IMAGE = 4;
    public static final int TYPE_PROGRESS = 5;
    public static final int TYPE_EDIT = 6;

    /**
     * Used to resolve resource ids by name; apart from the system content id, every id in this
     * class comes through ResourceUtil with this context.
     */
    private Context context;

    /**
     * Drawable kept for the custom image. onCreate shows it only when the type is
     * TYPE_CUSTOM_IMAGE, through changeAlertType.
     */
    private Drawable customDrawable;

    /**
     * The window's content frame, set in onCreate. It stays null until then, and changeAlertType
     * uses that to tell whether the views exist yet. The entry and exit animations run on it.
     */
    private View rootView;

    private FrameLayout errorFrame;
    private FrameLayout successFrame;
    private FrameLayout progressFrame;
    private FrameLayout warningFrame;
    private FrameLayout editFrame;

    private TextView titleView;
    private TextView messageView;

    private ImageView customImage;
    private ImageView errorX;

    private EditText inputStrEdit;
    private EditText inputNumEdit;

    private Button confirmButton;
    private Button cancelButton;
    private ProgressHelper progressHelper;

    private SuccessTickView successTick;
    private View maskLeft;
    private View maskRight;

    /**
     * Loaded once in the constructor and reused on every show and type switch.
     */
    private Animation errorFrameIn;
    private AnimationSet errorXIn;
    private Animation successBowRotate;
    private AnimationSet successMaskLayout;
    private AnimationSet modalIn;
    private AnimationSet modalOut;
    private Animation buttonAnimation;

    //转发OnClick
    private ButtonClickListener cancelListener;
    /**
     * These listeners are only stored here and are called from onClick. An input listener stops
     * the default exit after a confirm click, but a confirm listener does not.
     */
    private ButtonClickListener confirmListener;
    private InputConfirmListener inputListener;

    /**
     * The current TYPE_ value. Before creation it is only recorded; onCreate applies it.
     */
    private int type;

    /**
     * Text and hint fields keep what the setters receive so onCreate can reapply them. A null
     * value is stored but is never written to a view.
     */
    private String titleText;
    private String subtitleText;
    private String htmlText;

    private boolean cancelVisible;
    private boolean contentVisible;
    private String cancelText;
    private String confirmText;

    private String inputStrHint;
    private String inputNumHint;

    /**
     * Defaults to false, so onCreate builds a new HtmlLinkMovement for each dialog. When true, the
     * shared instance is used instead.
     */
    private boolean useSharedMovement;
    private MovementMethod movementMethod;

    /**
     * Set to true by cancel and to false by stopLoading just before the exit animations start. It
     * is package-visible, so classes in this package can tell which path started the exit.
     */
    boolean loading;

    /**
     * Same as the two-argument constructor with TYPE_NONE.
     */
    public EcAlertDialog(Context context) {
        this(context, TYPE_NONE);
    }

    public EcAlertDialog(Context context, int type) {
        super(context, ResourceUtil.getStyleId(context, "ec_dialog_alert_dialog"));
        this.context = context;

        // Back presses reach the cancel override below. Touches outside the dialog are ignored.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        progressHelper = new ProgressHelper(context);
        this.type = type;

        errorFrameIn = AnimationLoader.loadAnimation(getContext(), ResourceUtil.getAnimId(context, "ec_dialog_error_frame_in"));
        errorXIn = (AnimationSet) AnimationLoader.loadAnimation(getContext(), ResourceUtil.getAnimId(context, "ec_dialog_error_x_in"));
        // On API 10 and below, drop the alpha animation from the error X set
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // The loop stops at the first AlphaAnimation child. If there is none, idx ends equal
            // to the list size and nothing is removed. Only that first alpha child is dropped.
            List<Animation> childAnims = errorXIn.getAnimations();
            int idx = 0;
            for (; idx < childAnims.size(); idx++) {
                if (childAnims.get(idx) instanceof AlphaAnimation) {
                    break;
                }
            }
            if (idx < childAnims.size()) {
                childAnims.remove(idx);
            }
        }
        successBowRotate = AnimationLoader.loadAnimation(getContext(), ResourceUtil.getAnimId(context, "ec_dialog_success_bow_roate"));
        // Its first two children are used separately, as starting poses for the left and right
        // masks in changeAlertType, so the resource must hold at least two.
        successMaskLayout = (AnimationSet) AnimationLoader.loadAnimation(getContext(), ResourceUtil.getAnimId(context, "ec_dialog_success_mask_layout"));

        this.modalIn = (AnimationSet) AnimationLoader.loadAnimation(getContext(), ResourceUtil.getAnimId(context, "ec_dialog_modal_in"));
        this.modalOut = (AnimationSet) AnimationLoader.loadAnimation(getContext(), ResourceUtil.getAnimId(context, "ec_dialog_modal_out"));
        // modalOut is the only animation given a listener; ModalOutListener decides what happens
        // when the exit animation ends.
        this.modalOut.setAnimationListener(new ModalOutListener(this));

        // A fade on the confirm button that plays alongside modalOut on exit and lasts 120 ms.
        this.buttonAnimation = new ButtonFadeAnimation(this);
        this.buttonAnimation.setDuration(120);
    }

    /**
     * Before onCreate only the field changes, and onCreate later calls this with fromCreate true,
     * leaving the animation to onStart. On a created dialog, fromCreate false first hides the old
     * type's views through restore. It then plays the new type's animation itself, because onStart
     * does not run on a type switch.
     */
    private void changeAlertType(int type, boolean fromCreate) {
        this.type = type;
        // call after created views
        if (rootView != null) {
            if (!fromCreate) {
                // restore all of views state before switching alert type
                restore();
            }
            switch (this.type) {
                case TYPE_ERROR:
                    errorFrame.setVisibility(View.VISIBLE);
                    break;
                case TYPE_SUCCESS:
                    successFrame.setVisibility(View.VISIBLE);
                    // initial rotate layout of success mask
                    maskLeft.startAnimation(successMaskLayout.getAnimations().get(0));
                    maskRight.startAnimation(successMaskLayout.getAnimations().get(1));
                    break;
                case TYPE_WARNING:
                    // Warning turns the confirm button red. restore sets it back to blue on the
                    // next switch.
                    confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "ec_dialog_red_button_background"));
                    warningFrame.setVisibility(View.VISIBLE);
                    break;
                case TYPE_CUSTOM_IMAGE:
                    // Reuses the stored drawable. With no drawable, the image view is left as it
                    // is.
                    setCustomImage(customDrawable);
                    break;
                case TYPE_PROGRESS:
                    progressFrame.setVisibility(View.VISIBLE);
                    // Progress hides the confirm button, the message and the cancel button.
                    // restore brings back only the confirm button, so the message and cancel
                    // button stay hidden after a switch unless they are set again.
                    confirmButton.setVisibility(View.GONE);
                    setContentVisible(false);
                    setCancelVisible(false);
                    break;
                case TYPE_EDIT:
                    editFrame.setVisibility(View.VISIBLE);
                    break;
            }
            if (!fromCreate) {
                playAnimation();
            }
        }
    }

    /*
     * 记录是否取消，并播放按钮和对话框的退出动画
     */
    private void changeAlertLoading(boolean isLoading) {
        // Uses confirmButton and rootView from onCreate, so it can run only after the dialog has
        // been created.
        this.loading = isLoading;
        confirmButton.startAnimation(buttonAnimation);
        rootView.startAnimation(modalOut);
    }

    /**
     * Puts the views back in a neutral state: all type frames and the custom image hidden, the
     * confirm button visible and blue. It also clears type animations so they don't carry over
     * into the next type.
     */
    private void restore() {
        customImage.setVisibility(View.GONE);
        errorFrame.setVisibility(View.GONE);
        successFrame.setVisibility(View.GONE);
        warningFrame.setVisibility(View.GONE);
        progressFrame.setVisibility(View.GONE);
        editFrame.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "ec_dialog_blue_button_background"));
        errorFrame.clearAnimation();
        errorX.clearAnimation();
        successTick.clearAnimation();
        maskLeft.clearAnimation();
        maskRight.clearAnimation();
    }

    /**
     * Only the error and success types have entry animations; the other types show their frame
     * without motion. Called from onStart on each show and after a type switch.
     */
    private void playAnimation() {
        if (type == TYPE_ERROR) {
            errorFrame.startAnimation(errorFrameIn);
            errorX.startAnimation(errorXIn);
        } else if (type == TYPE_SUCCESS) {
            successTick.startTickAnim();
            maskRight.startAnimation(successBowRotate);
        }
    }

    public int getType() {
        return type;
    }

    /**
     * The real Drawable object used by the customImage ImageView.
     *
     * @see #setCustomImageFromDrawable(Drawable)
     * @see #setCustomImage(int)
     */
    public EcAlertDialog setCustomImage(Drawable drawable) {
        // The drawable is stored first, so one given before onCreate is still shown for
        // TYPE_CUSTOM_IMAGE. A null drawable leaves the current image and its visibility
        // unchanged.
        this.customDrawable = drawable;
        if (customImage != null && customDrawable != null) {
            customImage.setVisibility(View.VISIBLE);
            customImage.setImageDrawable(customDrawable);
        }
        return this;
    }

    public EcAlertDialog setCancelListener(ButtonClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public EcAlertDialog setInputListener(InputConfirmListener listener) {
        this.inputListener = listener;
        return this;
    }

    public EcAlertDialog setTitle(String title) {
        this.titleText = title;
        // A null title leaves the view's text unchanged rather than clearing it. When the movement
        // method is an HtmlLinkMovement, the title is also passed to it.
        if (titleView != null && titleText != null) {
            titleView.setText(titleText);
        }
        //可点击url
        if (movementMethod != null && movementMethod instanceof HtmlLinkMovement) {
            ((HtmlLinkMovement) movementMethod).setTitle(titleText);
        }
        return this;
    }

    /**
     * The flag is stored even before creation, but onCreate does not reapply it. At creation, the
     * cancel button turns visible only through setCancelText with non-null text, and the progress
     * type hides it.
     */
    public EcAlertDialog setCancelVisible(boolean visible) {
        this.cancelVisible = visible;
        if (cancelButton != null) {
            cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * On a created dialog this resets the views and animates; before creation it only records the
     * type.
     */
    public void setType(int type) {
        changeAlertType(type, false);
    }


    /**
     * Loads the drawable from the dialog context's resources and hands it to
     * setCustomImage(Drawable), just as setCustomImageResourceId does.
     */
    public EcAlertDialog setCustomImage(int resId) {
        return setCustomImage(getContext().getResources().getDrawable(resId));
    }


    /**
     * The real Drawable object used by the customImage ImageView.
     *
     * @see #setCustomImage(Drawable)
     * @see #setCustomImage(int)
     */
    public EcAlertDialog setCustomImageFromDrawable(Drawable drawable) {
        // Same logic as setCustomImage(Drawable): the drawable is stored and shown once the view
        // exists.
        this.customDrawable = drawable;
        if (customImage != null && customDrawable != null) {
            customImage.setVisibility(View.VISIBLE);
            customImage.setImageDrawable(customDrawable);
        }
        return this;
    }

    public EcAlertDialog setConfirmListener(ButtonClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public EcAlertDialog setMessage(String message) {
        // Stores the message and passes it to the link movement. It never writes the message view,
        // whose text comes from setHtmlContent.
        this.subtitleText = message;
        //可点击url
        if (movementMethod != null && movementMethod instanceof HtmlLinkMovement) {
            ((HtmlLinkMovement) movementMethod).setMessage(subtitleText);
        }
        return this;
    }

    public EcAlertDialog setContentVisible(boolean visible) {
        // onCreate does not reapply this flag directly. Html content sets it to true, and the
        // progress type sets it to false.
        this.contentVisible = visible;
        if (messageView != null) {
            messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public String getTitle() {
        return titleText;
    }

    /**
     * Sets the custom image from a drawable resource id.
     *
     * @see #setCustomImage(Drawable)
     */
    public EcAlertDialog setCustomImageResourceId(int resourceId) {
        return setCustomImage(getContext().getResources().getDrawable(resourceId));
    }

    public EcAlertDialog setHtmlContent(String htmlContent) {
        this.htmlText = htmlContent;
        // Applied only when the view exists and the content is non-null, and it also makes the
        // message visible. From API 24 on, compact mode separates block elements, such as two
        // paragraphs, with a single line break.
        if (this.messageView != null && htmlContent != null) {
            setContentVisible(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                messageView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT));
            } else {
                messageView.setText(Html.fromHtml(htmlText));
            }
        }
        return this;
    }

    public String getHtmlContent() {
        return htmlText;
    }


    @Override
    public void cancel() {
        // Does not call the base cancel. A back press or a cancel() call starts the exit
        // animations with loading set to true, and the modalOut listener handles the rest.
        // onCreate must have run first.
        changeAlertLoading(true);
    }

    public EcAlertDialog setCancelText(String text) {
        this.cancelText = text;
        // Non-null text also makes the cancel button visible.
        if (cancelButton != null && cancelText != null) {
            setCancelVisible(true);
            cancelButton.setText(cancelText);
        }
        return this;
    }

    /**
     * Check out {@link #setCancelVisible(boolean)}
     *
     * @return whether the cancel button is visible.
     */
    public boolean isCancelVisible() {
        return cancelVisible;
    }

    public EcAlertDialog setConfirmText(String text) {
        this.confirmText = text;
        if (confirmButton != null && confirmText != null) {
            confirmButton.setText(confirmText);
        }
        return this;
    }

    /**
     * Check out {@link #setContentVisible(boolean)}
     *
     * @return whether the content is visible.
     */
    public boolean isContentVisible() {
        return contentVisible;
    }

    public EcAlertDialog setInputStrHint(String text) {
        this.inputStrHint = text;
        if (inputStrEdit != null && inputStrHint != null) {
            inputStrEdit.setHint(inputStrHint);
        }
        return this;
    }

    public String getCancelText() {
        return cancelText;
    }

    public EcAlertDialog setInputNumHint(String text) {
        this.inputNumHint = text;
        if (inputNumEdit != null && inputNumHint != null) {
            inputNumEdit.setHint(inputNumHint);
        }
        return this;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getInputStr() {
        // Both input getters read the edit views directly, so onCreate must have run first.
        return inputStrEdit.getText().toString();
    }

    public String getInputNum() {
        return inputNumEdit.getText().toString();
    }

    /**
     * Starts the same exit animations as cancel, but with loading set to false.
     */
    public void stopLoading() {
        changeAlertLoading(false);
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    /**
     * Button ids are resolved by name on every click. On cancel, a listener replaces the default
     * exit. On confirm, the confirm listener runs first and does not stop the exit; an input
     * listener, if set, gets both fields' text and the exit is skipped. For example, with only a
     * confirm listener set, a click calls it and then stopLoading.
     */
    @Override
    public void onClick(View v) {
        // Without a handling listener the dialog closes itself
        if (v.getId() == ResourceUtil.getViewId(context, "ec_dialog_cancel_button")) {
            if (cancelListener != null) {
                cancelListener.onClick(EcAlertDialog.this);
                return;
            }
            stopLoading();
        } else if (v.getId() == ResourceUtil.getViewId(context, "ec_dialog_confirm_button")) {
            if (confirmListener != null) {
                confirmListener.onClick(EcAlertDialog.this);
            }
            if (inputListener != null) {
                inputListener.onConfirm(this, inputStrEdit.getText().toString(), inputNumEdit.getText().toString());
                return;
            }
            stopLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(context, "ec_alert_dialog"));
        // The content frame holds the inflated layout, so the modal animations move the whole
        // dialog body.
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        titleView = findViewById(ResourceUtil.getViewId(context, "ec_dialog_title_text"));
        messageView = findViewById(ResourceUtil.getViewId(context, "ec_dialog_content_text"));
        errorFrame = findViewById(ResourceUtil.getViewId(context, "ec_dialog_error_frame"));
        // Nested views are looked up inside their own frames.
        errorX = errorFrame.findViewById(ResourceUtil.getViewId(context, "ec_dialog_error_x"));
        successFrame = findViewById(ResourceUtil.getViewId(context, "ec_dialog_success_frame"));
        progressFrame = findViewById(ResourceUtil.getViewId(context, "ec_dialog_progress_dialog"));
        editFrame = findViewById(ResourceUtil.getViewId(context, "ec_dialog_edit_frame"));
        successTick = successFrame.findViewById(ResourceUtil.getViewId(context, "ec_dialog_success_tick"));
        maskLeft = successFrame.findViewById(ResourceUtil.getViewId(context, "ec_dialog_mask_left"));
        maskRight = successFrame.findViewById(ResourceUtil.getViewId(context, "ec_dialog_mask_right"));
        customImage = findViewById(ResourceUtil.getViewId(context, "ec_dialog_custom_image"));
        warningFrame = findViewById(ResourceUtil.getViewId(context, "ec_dialog_warning_frame"));
        confirmButton = findViewById(ResourceUtil.getViewId(context, "ec_dialog_confirm_button"));
        cancelButton = findViewById(ResourceUtil.getViewId(context, "ec_dialog_cancel_button"));
        inputStrEdit = editFrame.findViewById(ResourceUtil.getViewId(context, "ec_dialog_input_str_edit"));
        inputNumEdit = editFrame.findViewById(ResourceUtil.getViewId(context, "ec_dialog_input_num_edit"));
        progressHelper.setProgressWheel(findViewById(ResourceUtil.getViewId(context, "ec_dialog_progressWheel")));
        // Both buttons report back to this dialog, which forwards the clicks in onClick.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        //可点击url
        if (!useSharedMovement) {
            movementMethod = HtmlLinkMovement.create(context);
        } else {
            movementMethod = HtmlLinkMovement.getInstance();
        }
        messageView.setMovementMethod(movementMethod);
        messageView.setLinkTextColor(Color.parseColor("#00BFFF"));

        // Replays the values stored before creation. setTitle and setMessage run after the
        // movement method exists, so it receives them too. changeAlertType with true sets up the
        // frames without animating.
        setTitle(titleText);
        setMessage(subtitleText);
        setHtmlContent(htmlText);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        changeAlertType(type, true);
        setInputStrHint(inputStrHint);
        setInputNumHint(inputNumHint);
    }

    @Override
    protected void onStart() {
        // Runs on every show: plays modal-in on the content and then the current type's animation.
        // The base onStart is not called.
        rootView.startAnimation(modalIn);
        playAnimation();
    }
}
