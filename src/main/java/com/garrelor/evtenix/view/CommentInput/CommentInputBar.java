/*
 * A comment bar that combines a text field, an emoji picker and a send button, all inflated from
 * its own layout. The constructor inflates and builds the picker, then attaches the listeners.
 * Emoji picks and the picker's delete key edit the text field, while a text watcher enables the
 * send button only when the trimmed text is non-empty. The emoji button switches between the
 * picker and the soft keyboard. A send tap hands the current text and two stored positions to an
 * optional OnSendClick listener. Callers can clear the text, set its hint, move focus and open the
 * keyboard, or reach the EditText directly.
 */
package com.garrelor.evtenix.view.CommentInput;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixrorel.middleware.utils.SoftInputUtil;
import com.garrelor.evtenix.R;
import com.prisano.lixamchatlib.domain.EaseEmojicon;
import com.prisano.lixamchatlib.domain.EaseEmojiconGroupEntity;
import com.prisano.lixamchatlib.model.EaseDefaultEmojiconDatas;
import com.prisano.lixamchatlib.utils.EaseSmileUtils;
import com.prisano.lixamchatlib.widget.emojicon.EaseEmojiconMenu;
import com.prisano.lixamchatlib.widget.emojicon.EaseEmojiconMenuBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentInputBar extends LinearLayout implements View.OnClickListener {

    private EditText comment_et;
    private Button emossion_bt;
    private Button send_bt;
    private FrameLayout emojiconMenuContainer;
    private EaseEmojiconMenuBase emojiconMenu;
    private List<EaseEmojiconGroupEntity> emojiconGroupList;
    private Context context;
    private OnSendClick mOnSendClick;
    /**
     * This and reviewpos are set by setContentidAndReviewid and returned unchanged in each send
     * callback; both are 0 until set.
     */
    private int bbspos;
    private int reviewpos;

    public CommentInputBar(Context context) {
        this(context, null);
    }

    public CommentInputBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentInputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        setListener();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.quanzi_send_comment_layout, this);
        comment_et = (EditText) findViewById(R.id.comment_et);
        emossion_bt = (Button) findViewById(R.id.emossion_bt);
        send_bt = (Button) findViewById(R.id.send_bt);
        emojiconMenuContainer = (FrameLayout) findViewById(R.id.emojicon_menu_container);
        // init runs only from the constructor, so this always builds a menu with a single group
        // holding the default emoji data under the f001 icon.
        if (emojiconMenu == null) {
            emojiconMenu = (EaseEmojiconMenu) LayoutInflater.from(context).inflate(R.layout.ease_layout_emojicon_menu, null);
            if (emojiconGroupList == null) {
                emojiconGroupList = new ArrayList<>();
                emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.f001, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
            }
            ((EaseEmojiconMenu) emojiconMenu).init(emojiconGroupList);
        }
        emojiconMenu.setVisibility(GONE);
        emojiconMenuContainer.addView(emojiconMenu);
        // The empty field starts with a disabled send button; setListener disables it again after
        // attaching the click listener.
        send_bt.setClickable(false);
    }

    private void setListener() {
        emossion_bt.setOnClickListener(this);
        comment_et.setOnClickListener(this);
        send_bt.setOnClickListener(this);
        // setOnClickListener makes the button clickable again; keep it disabled until text is entered
        send_bt.setClickable(false);

        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {

            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
                    if (emojicon.getEmojiText() != null) {
                        // The field comes from this bar's own layout, so no null check is made
                        // here; emoji go through getSmiledText and are appended at the end, which
                        // also fires the text watcher.
                        comment_et.append(EaseSmileUtils.getSmiledText(context, (String) emojicon.getEmojiText()));
                    }
                }
            }

            @Override
            public void onDeleteImageClicked() {
                if (!TextUtils.isEmpty(comment_et.getText())) {
                    // A DEL key-down sent to the field lets its key handling delete what is before
                    // the cursor; the empty check skips the event when there is nothing to remove.
                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
                    comment_et.dispatchKeyEvent(event);
                }
            }
        });
        comment_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only text counts as empty: "   " keeps send disabled
                // and gray, while " a " enables it and switches to the theme color.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    send_bt.setClickable(false);
                    send_bt.setTextColor(getResources().getColor(R.color.gray_normal));
                } else {
                    send_bt.setClickable(true);
                    send_bt.setTextColor(getResources().getColor(R.color.theme_color));
                }
            }
        });
    }

    /**
     * 显示或隐藏表情菜单
     */
    protected void toggleEmojicon() {
        if (emojiconMenu.getVisibility() == View.VISIBLE) {
            emojiconMenu.setVisibility(View.GONE);
        }   else {
            // Opening the picker first closes the soft keyboard through an Activity cast, so the
            // bar needs an Activity context.
            SoftInputUtil.closeSoftInput((Activity) context);
            emojiconMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the toggle button is hidden; the picker keeps whatever visibility it had.
     */
    public void hideEmojbtn(){
        emossion_bt.setVisibility(GONE);
    }

    public void hideEmojicon() {
        emojiconMenu.setVisibility(View.GONE);
    }

    public void clearText() {
        // Setting empty text fires afterTextChanged, which disables the send button and turns it
        // gray again.
        comment_et.setText("");
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.emossion_bt) {
            toggleEmojicon();
        } else if (i == R.id.comment_et) {
            // Tapping the text field closes the picker so the field can be used for typing.
            emojiconMenu.setVisibility(View.GONE);
        } else if (i == R.id.send_bt) {
            if(mOnSendClick != null){
                // The untrimmed text is sent as typed, for example " hi " rather than "hi"; the
                // field is not cleared here, so the caller calls clearText after a send.
                mOnSendClick.onSendMessage(comment_et.getText().toString(),bbspos,reviewpos);
            }
        }
    }
    public void showSoftInput() {
        comment_et.setFocusable(true);
        comment_et.setFocusableInTouchMode(true);
        comment_et.requestFocus();
        // new Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one, such as the UI thread; the keyboard request runs 1000 ms after
        // focus is requested.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                SoftInputUtil.showKeyboard( comment_et);
                }

            },1000);

    }

    /**
     * Returns the bar's own field, so edits made through it still go through the text watcher that
     * controls the send button.
     */
    public EditText getComment_et() {
        return comment_et;
    }

    public void setHintText(String text){
        comment_et.setHint(text);
    }

    /**
     * Stores the two positions that the next send reports to the listener.
     */
    public void setContentidAndReviewid(int bbspos, int reviewpos) {
            this.bbspos = bbspos;
            this.reviewpos = reviewpos;
        }

        public void setOnSendClick(OnSendClick mOnSendClick) {
            this.mOnSendClick = mOnSendClick;
        }

        /**
         * Receives the field text and the two positions each time the enabled send button is
         * tapped.
         */
        public interface OnSendClick {
            void onSendMessage(String message, int bbspos, int reviewpos);

        }
}
