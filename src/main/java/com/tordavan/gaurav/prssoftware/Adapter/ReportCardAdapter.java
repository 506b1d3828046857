/*
 * Edits a report card in a RecyclerView, one row for each ReportCardBean with subject, maximum and
 * minimum marks, marks obtained and grade. onBindViewHolder fills the row and attaches listeners
 * to its fields. On each text change, and on each focus change of max_marks, they rebuild the bean
 * at the row's current position from the text on screen through setText. list() later returns
 * copies of those beans, so the caller collects what was typed after editing ends. A row tap goes,
 * 200 ms later, to the listener given to setOnItemClickListener, with the row's tagged bean.
 */
package com.tordavan.gaurav.prssoftware.Adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.Bean.ReportCardBean;
import com.tordavan.gaurav.prssoftware.R;

import java.util.ArrayList;
import java.util.List;

public class ReportCardAdapter extends RecyclerView.Adapter<ReportCardAdapter.ViewHolder> implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;
    Context context;
    private List<ReportCardBean> items;
    private RecyclerView recyclerViews;

    public ReportCardAdapter(Context context, List<ReportCardBean> items, RecyclerView recyclerViews) {
        this.context = context;
        this.items = items;
        this.recyclerViews = recyclerViews;
    }

    public void setOnItemClickListener(OnItemClickListener myListener) {
        this.onItemClickListener = myListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter is the click listener of every row, and the tapped bean is read from the
        // row's tag rather than from a position.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_subject_list, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ReportCardBean Bean = items.get(position);
        holder.subject.setText(Bean.getSubject());
        holder.max_marks.setText(Bean.getMax_marks());
        holder.min_marks.setText(Bean.getMin_marks());
        holder.obtained.setText(Bean.getObtained());
        holder.grade.setText(Bean.getGrade());

        // The focus listener fires both when max_marks gains focus and when it loses it (b tells
        // which), so the row is saved both times. All values are read from the views at that
        // moment, not at bind time.
        holder.max_marks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // getAdapterPosition() is NO_POSITION (-1) while the row is removed or during a
                // layout pass, and items.get(-1) would throw, so nothing is saved then.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) setText(holder.getAdapterPosition(), items.get(holder.getAdapterPosition()).getId(), holder.subject.getText().toString(),
                        holder.max_marks.getText().toString(), holder.min_marks.getText().toString(), holder.obtained.getText().toString(), holder.grade.getText().toString());
            }
        });

        holder.min_marks.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // getAdapterPosition() is read inside the callback, so the entry replaced is the
                // one this holder shows now, even after recycling. All five field texts are read
                // together, so one change saves the whole row.
                setText(holder.getAdapterPosition(), items.get(holder.getAdapterPosition()).getId(), holder.subject.getText().toString(),
                        holder.max_marks.getText().toString(), holder.min_marks.getText().toString(), holder.obtained.getText().toString(), holder.grade.getText().toString());

            }
        });

        holder.max_marks.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setText(holder.getAdapterPosition(), items.get(holder.getAdapterPosition()).getId(), holder.subject.getText().toString(),
                        holder.max_marks.getText().toString(), holder.min_marks.getText().toString(), holder.obtained.getText().toString(), holder.grade.getText().toString());
            }
        });

        holder.obtained.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs once the new text is already in place, so getText() on
                // obtained returns the edited value.
                setText(holder.getAdapterPosition(), items.get(holder.getAdapterPosition()).getId(), holder.subject.getText().toString(),
                        holder.max_marks.getText().toString(), holder.min_marks.getText().toString(), holder.obtained.getText().toString(), holder.grade.getText().toString());
            }
        });

        holder.grade.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setText(holder.getAdapterPosition(), items.get(holder.getAdapterPosition()).getId(), holder.subject.getText().toString(),
                        holder.max_marks.getText().toString(), holder.min_marks.getText().toString(), holder.obtained.getText().toString(), holder.grade.getText().toString());

            }
        });

        // setText puts new beans into items, so after an edit this tag can be an older object than
        // the one items holds for the row.
        holder.itemView.setTag(Bean);

    }

    // Manipulating pojos with helper method
    private void setText(int _position, String id, String subject, String max_marks, String min_marks, String obtained, String grade) {
        // items.set changes only the list and calls no notify method, so the row is not rebound
        // while the user types. _position must be in 0..size()-1, or set throws
        // IndexOutOfBoundsException.
        items.set(_position, new ReportCardBean(id, subject, max_marks, min_marks, obtained, grade));
    }

    // returns List of data
    public ArrayList<ReportCardBean> list() {
        // Each bean is rebuilt through its constructor from its getters, so the returned list
        // holds new bean objects in the same order. For example, three rows give a new list of
        // three beans, and the caller can change them without touching items.
        ArrayList<ReportCardBean> list = new ArrayList<ReportCardBean>();
        for (int i = 0; i < items.size(); i++) {
            ReportCardBean data = items.get(i);
            list.add(new ReportCardBean(data.getId(), data.getSubject(), data.getMax_marks(),
                    data.getMin_marks(), data.getObtained(), data.getGrade()));
            // Logs each row's maximum marks at error level under the tag "max".
            Log.e("max", data.getMax_marks());
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(final View view) {
        if (onItemClickListener != null) {
            // This runs on the main thread's Looper after 200 ms, and getTag() returns the bean
            // set at the row's latest bind.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onItemClickListener.onItemClick(view, (ReportCardBean) view.getTag());
                }
            }, 200);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, ReportCardBean Bean);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView subject, min_marks, max_marks;
        /**
         * The views are cast to the types declared here, so a layout whose views have other types
         * makes this constructor throw ClassCastException.
         */
        private final EditText obtained, grade;

        public ViewHolder(View itemView) {
            super(itemView);
            subject = (TextView) itemView.findViewById(R.id.subject);
            min_marks = (TextView) itemView.findViewById(R.id.min_marks);
            max_marks = (TextView) itemView.findViewById(R.id.max_marks);

            obtained = (EditText) itemView.findViewById(R.id.obtained);
            grade = (EditText) itemView.findViewById(R.id.grade);

        }
    }

    /**
     * Keeps a row index set through updatePosition and, on every change, writes the new text
     * straight into that bean's min marks. The bean is changed in place rather than replaced as
     * setText does, and position is 0 until updatePosition is called.
     */
    private class MyMinEditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // no op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            items.get(position).setMin_marks(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // no op
        }
    }
}
