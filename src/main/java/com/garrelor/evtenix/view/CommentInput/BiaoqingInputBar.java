/*
 * A reply bar that pairs a send button with an emoji picker and writes into an EditText it does
 * not own. The constructor inflates the layout, builds the emoji menu and wires the listeners, in
 * that order. Picking an emoji appends its text to the attached EditText, and the picker's delete
 * key removes text from it. The emoji button switches between the picker and the soft keyboard.
 * The send button closes both and reports the two stored positions to an optional OnSendClick
 * listener.
 */
package com.garrelor.evtenix.view.CommentInput;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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

public class BiaoqingInputBar extends LinearLayout implements View.OnClickListener {

    /**
     * This layout does not supply this field: it stays null until setComment_et attaches an
     * EditText, and the emoji and delete handlers do nothing while it is null.
     */
    private EditText comment_et;
    private Button emossion_bt;
    private Button send_bt;
    private FrameLayout emojiconMenuContainer;
    private EaseEmojiconMenuBase emojiconMenu;
    private List<EaseEmojiconGroupEntity> emojiconGroupList;
    private Context context;
    private OnSendClick mOnSendClick;
    /**
     * This and reviewpos are set by setContentidAndReviewid and passed back unchanged to the send
     * callback; both are 0 until set.
     */
    private int bbspos;
    private int reviewpos;

    public BiaoqingInputBar(Context context) {
        this(context, null);
    }

    public BiaoqingInputBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BiaoqingInputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        setListener();
    }
    /**
     * The handlers read this field on every click, so an EditText attached after construction is
     * used from the next emoji or delete tap.
     */
    public void setComment_et(EditText comment_et) {
        this.comment_et = comment_et;
    }
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.quanzi_publish_biaoqing_layout, this);
        emossion_bt = (Button) findViewById(R.id.emossion_bt);
        send_bt = (Button) findViewById(R.id.send_bt);
        emojiconMenuContainer = (FrameLayout) findViewById(R.id.emojicon_menu_container);
        // init runs once, from the constructor, so both fields are still null here; this always
        // builds a menu with a single group holding the default emoji data under the f001 icon.
        if (emojiconMenu == null) {
            emojiconMenu = (EaseEmojiconMenu) LayoutInflater.from(context).inflate(R.layout.ease_layout_emojicon_menu, null);
            if (emojiconGroupList == null) {
                emojiconGroupList = new ArrayList<>();
                emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.f001, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
            }
            ((EaseEmojiconMenu) emojiconMenu).init(emojiconGroupList);
        }
        // The menu is inflated with no parent and hidden before it is added, so it takes no space
        // until the emoji button shows it.
        emojiconMenu.setVisibility(GONE);
        emojiconMenuContainer.addView(emojiconMenu);
    }

    private void setListener() {
        emossion_bt.setOnClickListener(this);
        send_bt.setOnClickListener(this);

        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {

            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // Big expressions are ignored; only emoji with text are passed through
                // getSmiledText and appended at the end of the attached text.
                if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
                    if (emojicon.getEmojiText() != null) {
                        if (comment_et != null) {
                            comment_et.append(EaseSmileUtils.getSmiledText(context, (String) emojicon.getEmojiText()));
                        }
                    }
                }
            }

            @Override
            public void onDeleteImageClicked() {
                if (comment_et != null && !TextUtils.isEmpty(comment_et.getText())) {
                    // Dispatching a DEL key-down lets the EditText's own key handling delete what
                    // is before the cursor, as a hardware backspace would; the empty check sends
                    // nothing when there is nothing to delete.
                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
                    comment_et.dispatchKeyEvent(event);
                }
            }
        });
    }

    /**
     * 显示或隐藏表情菜单
     */
    private void toggleEmojicon() {
        if (emojiconMenu.getVisibility() == View.VISIBLE) {
            emojiconMenu.setVisibility(View.GONE);
        }   else {
            SoftInputUtil.closeSoftInput((Activity) context);
            emojiconMenu.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmojicon() {
        emojiconMenu.setVisibility(View.GONE);
    }

    public void clearText() {
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The button background shows the next mode: the keyboard icon while the picker is open
        // and the emoji icon while it is closed. Opening first closes the soft keyboard, which
        // casts the context to Activity, so the bar must be created with an Activity context.
        if (i == R.id.emossion_bt) {
            if (emojiconMenu.getVisibility() == View.VISIBLE) {
                emojiconMenu.setVisibility(View.GONE);
                emossion_bt.setBackgroundDrawable(getResources().getDrawable(R.mipmap.quanzi_biaoqing_icon));
            } else {
                SoftInputUtil.closeSoftInput((Activity) context);
                emossion_bt.setBackgroundDrawable(getResources().getDrawable(R.mipmap.jianpan_icon));
                emojiconMenu.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.comment_et) {
            emojiconMenu.setVisibility(View.GONE);
        } else if (i == R.id.send_bt) {
            // Sending closes the picker and keyboard and resets the icon, then passes an empty
            // string as the message together with the stored positions; with no listener set, only
            // the closing happens.
            emojiconMenu.setVisibility(View.GONE);
            SoftInputUtil.closeSoftInput((Activity) context);
            emossion_bt.setBackgroundDrawable(getResources().getDrawable(R.mipmap.quanzi_biaoqing_icon));
            if(mOnSendClick != null){
                mOnSendClick.onSendMessage("",bbspos,reviewpos);
            }
        }
    }

    public void setContentidAndReviewid(int bbspos, int reviewpos) {
        this.bbspos = bbspos;
        this.reviewpos = reviewpos;
    }

    public void setOnSendClick(OnSendClick mOnSendClick) {
        this.mOnSendClick = mOnSendClick;
    }

    /**
     * Receives a send request with the text and the two positions given to
     * setContentidAndReviewid.
     */
    public interface OnSendClick {
        void onSendMessage(String message, int bbspos, int reviewpos);

    }
}
