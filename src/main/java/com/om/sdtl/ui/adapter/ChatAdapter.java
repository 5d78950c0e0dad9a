/*
 * Shows chat rows that each hold an optional question bubble and an optional answer bubble, and
 * turns taps and long-presses on them into SelectionListener calls. getView reads the list given
 * to setChatList, and the handlers call the listener from setListener, so both must be set before
 * rows are shown or tapped. The adapter keeps the shared row state: the two tip positions name the
 * one bubble whose copy/delete bar is open, mode chooses tip handling or tick selection, and
 * checkedStates records ticked rows. Handlers change that state and call notifyDataSetChanged so
 * getView redraws the visible rows from it.
 */
package com.om.sdtl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.om.sdtl.R;
import com.om.sdtl.callback.SelectionListener;
import com.om.sdtl.requests.bean.ChatInfo;
import com.om.sdtl.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

    Context context;
    List<ChatInfo> chatList;
    /**
     * Row whose question tip bar is open, or -1 for none; each long-press handler sets one tip
     * position and resets the other to -1, so at most one bar is open after a long-press.
     */
    public int questionTipPosition = -1;
    public int answerTipPosition = -1;
    /**
     * 1 means tip mode; getView and the tap handlers treat any other value as selection mode,
     * while the long-press handlers refuse to open a tip only when it is 2.
     */
    int mode = 1;
    /**
     * Maps a row position to its ticked flag, and a missing key counts as unticked; keys are list
     * indices, so they name whatever row currently sits at that index.
     */
    HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    SelectionListener listener;

    public ChatAdapter(Context context) {
        this.context = context;
    }

    public void setChatList(List<ChatInfo> chatList) {
        this.chatList = chatList;
    }

    public HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Closes any open tip so it cannot reappear after switching back; ticks in checkedStates are
     * kept, and no redraw is requested here.
     */
    public void setMode(int mode) {
        this.mode = mode;
        answerTipPosition = -1;
        questionTipPosition = -1;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setChatList.
        return chatList == null ? 0 : chatList.size();
    }

    @Override
    public Object getItem(int position) {
        return chatList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_chat,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // A row may carry only a question, only an answer, or both; an empty side is hidden with
        // GONE so it takes no space, and each side's visibility is set every time because a
        // recycled view may still show another row's shape.
        if (StringUtil.isEmpty(chatList.get(position).question)) {
            holder.mQuestionLl.setVisibility(View.GONE);
        } else {
            holder.mQuestionLl.setVisibility(View.VISIBLE);
            holder.mQuestionTv.setText(chatList.get(position).question);
        }
        if (StringUtil.isEmpty(chatList.get(position).answer)) {
            holder.mAnswerLl.setVisibility(View.GONE);
        } else {
            holder.mAnswerLl.setVisibility(View.VISIBLE);
            holder.mAnswerTv.setText(chatList.get(position).answer);
        }

        // No row index equals -1, so with no tip open every bar is hidden; both branches run
        // because the view may be recycled.
        if (position == questionTipPosition) {
            holder.mQuestionTipLl.setVisibility(View.VISIBLE);
        } else {
            holder.mQuestionTipLl.setVisibility(View.GONE);
        }

        if (position == answerTipPosition) {
            holder.mAnswerTipLl.setVisibility(View.VISIBLE);
        } else {
            holder.mAnswerTipLl.setVisibility(View.GONE);
        }

        if (mode == 1) {
            holder.mChoiceIv.setVisibility(View.GONE);
            holder.mSpaceIv.setVisibility(View.GONE);
        } else {
            holder.mChoiceIv.setVisibility(View.VISIBLE);
            holder.mSpaceIv.setVisibility(View.VISIBLE);
            // get returns null for a row never tapped, and unboxing that null would throw, hence
            // the null test first.
            if (checkedStates.get(position) != null && checkedStates.get(position)) {
                holder.mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
            } else {
                holder.mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
            }
        }

        // Listeners are set again on every bind so the captured position matches the row now
        // shown. A long-press does nothing in mode 2; in mode 1 it is consumed, so its release is no
        // tap that closes the tip it opened.
        holder.mAnswerLl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mode == 2) {
                    return false;
                }
                answerTipPosition = position;
                questionTipPosition = -1;
                notifyDataSetChanged();
                return true;
            }
        });

        holder.mQuestionLl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mode == 2) {
                    return false;
                }
                answerTipPosition = -1;
                questionTipPosition = position;
                notifyDataSetChanged();
                return true;
            }
        });

        // In tip mode a tap reports the row with side 2 through onPositionChanged only when no tip
        // is open anywhere; otherwise it just closes the open tip. Example: with the question tip
        // open on row 3, tapping row 5's answer closes that tip and does not report row 5.
        holder.mAnswerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    if (questionTipPosition == -1 && answerTipPosition == -1) {
                        listener.onPositionChanged(position, 2);
                    } else {
                        answerTipPosition = -1;
                        questionTipPosition = -1;
                        notifyDataSetChanged();
                    }
                } else {
                    // Toggle: absent or false becomes true and true becomes false; the whole map
                    // then goes to onMapUpdated before the redraw.
                    if (checkedStates.get(position) != null && checkedStates.get(position)) {
                        checkedStates.put(position, false);
                    } else {
                        checkedStates.put(position, true);
                    }
                    listener.onMapUpdated(checkedStates);
                    notifyDataSetChanged();
                }
            }
        });

        holder.mQuestionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    if (questionTipPosition == -1 && answerTipPosition == -1) {
                        listener.onPositionChanged(position, 1);
                    } else {
                        answerTipPosition = -1;
                        questionTipPosition = -1;
                        notifyDataSetChanged();
                    }
                } else {
                    if (checkedStates.get(position) != null && checkedStates.get(position)) {
                        checkedStates.put(position, false);
                    } else {
                        checkedStates.put(position, true);
                    }
                    listener.onMapUpdated(checkedStates);
                    notifyDataSetChanged();
                }
            }
        });

        // onRangeChanged receives the row and side 1 while the tip positions are still set; they
        // are reset afterwards and the list is redrawn.
        holder.mCopyQuestionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRangeChanged(position, 1);
                answerTipPosition = -1;
                questionTipPosition = -1;
                notifyDataSetChanged();
            }
        });

        // Delete resets both tip positions before onSizeChanged runs and requests no redraw here.
        holder.mDeleteQuestionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerTipPosition = -1;
                questionTipPosition = -1;
                listener.onSizeChanged(position, 1);
            }
        });

        holder.mCopyAnswerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRangeChanged(position, 2);
                answerTipPosition = -1;
                questionTipPosition = -1;
                notifyDataSetChanged();
            }
        });

        holder.mDeleteAnswerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerTipPosition = -1;
                questionTipPosition = -1;
                listener.onSizeChanged(position, 2);
            }
        });

        return convertView;
    }

    /**
     * Stored by reference, and getCheckedStates returns this same object, so the host and the
     * adapter work on one map.
     */
    public void setCheckedStates(HashMap<Integer, Boolean> checkedStates) {
        this.checkedStates = checkedStates;
    }

    public int getMode() {
        return mode;
    }

    static class ViewHolder{
        @BindView(R.id.m_root_rl)
        RelativeLayout mRootRl;
        @BindView(R.id.m_question_tv)
        TextView mQuestionTv;
        @BindView(R.id.m_question_ll)
        LinearLayout mQuestionLl;
        @BindView(R.id.m_answer_tv)
        TextView mAnswerTv;
        @BindView(R.id.m_answer_ll)
        LinearLayout mAnswerLl;
        @BindView(R.id.m_space_iv)
        ImageView mSpaceIv;
        @BindView(R.id.m_choice_iv)
        ImageView mChoiceIv;
        @BindView(R.id.m_copy_question_tv)
        TextView mCopyQuestionTv;
        @BindView(R.id.m_question_tip_ll)
        LinearLayout mQuestionTipLl;
        @BindView(R.id.m_delete_question_tv)
        TextView mDeleteQuestionTv;
        @BindView(R.id.m_copy_answer_tv)
        TextView mCopyAnswerTv;
        @BindView(R.id.m_answer_tip_ll)
        LinearLayout mAnswerTipLl;
        @BindView(R.id.m_delete_answer_tv)
        TextView mDeleteAnswerTv;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
