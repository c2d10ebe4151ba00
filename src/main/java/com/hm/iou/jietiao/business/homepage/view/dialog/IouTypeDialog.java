/*
 * Shows a bottom sheet where the user picks a borrowing role and a note type. The top two rows
 * report the role as 0 for borrower or 1 for lender through the builder's DialogInterface
 * listener. The grid of nine types reports the tapped position and IOUEnum through
 * OnTypeSelectListener, and both kinds of tap dismiss the dialog. Each type label carries a count
 * read from typeCounts, which updateCounts can set before or after the dialog is shown. Views and
 * the adapter exist only after onCreate, so until then updateCheckIcons does nothing and
 * updateCounts only stores the map.
 */
package com.hm.iou.jietiao.business.homepage.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.bean.dict.IOUEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IouTypeDialog extends Dialog {

    private RelativeLayout layoutBorrower;
    private ImageView checkBorrower;
    private RelativeLayout layoutLender;
    private ImageView checkLender;
    private RecyclerView recyclerView;
    /**
     * Maps an IOUEnum value to the number of notes of that type; while this is null every count
     * shows as 0.
     */
    private Map<Integer, Integer> typeCounts;
    private BaseQuickAdapter<TypeItem, BaseViewHolder> adapter;

    private int selectedMode;
    IouTypeDialogBuilder builder;

    public IouTypeDialog(Context context, int theme, IouTypeDialogBuilder builder) {
        super(context, theme);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(builder.context);
        View view = inflater.inflate(R.layout.dialog_select_iou_type_2, null, false);
        layoutBorrower = (RelativeLayout) view.findViewById(R.id.layout_borrower);
        checkBorrower = (ImageView) view.findViewById(R.id.iv_check_borrower);
        layoutLender = (RelativeLayout) view.findViewById(R.id.layout_lender);
        checkLender = (ImageView) view.findViewById(R.id.iv_check_lender);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // Any value other than 1 checks the borrower row.
        if (1 == selectedMode) {
            //选中我是出借人
            checkBorrower.setVisibility(View.INVISIBLE);
            checkLender.setVisibility(View.VISIBLE);
        } else {
            //选中我是借款人
            checkBorrower.setVisibility(View.VISIBLE);
            checkLender.setVisibility(View.INVISIBLE);
        }

        // The check marks are switched before dismissing, so they are correct if the same dialog
        // is shown again. which is 0 here and 1 for the lender row.
        layoutBorrower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBorrower.setVisibility(View.VISIBLE);
                checkLender.setVisibility(View.INVISIBLE);
                if (builder.clickListener != null) {
                    builder.clickListener.onClick(IouTypeDialog.this, 0);
                }
                dismiss();
            }
        });
        layoutLender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBorrower.setVisibility(View.INVISIBLE);
                checkLender.setVisibility(View.VISIBLE);
                if (builder.clickListener != null) {
                    builder.clickListener.onClick(IouTypeDialog.this, 1);
                }
                dismiss();
            }
        });

        // Three columns, so the nine types form three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(builder.context, 3));
        adapter = new BaseQuickAdapter<TypeItem, BaseViewHolder>(R.layout.item_iou_type) {
            @Override
            protected void convert(BaseViewHolder helper, TypeItem item) {
                helper.setText(R.id.tv_name, item.label);
            }
        };
        recyclerView.setAdapter(adapter);
        // Labels are computed now from whatever typeCounts holds, so counts passed to updateCounts
        // before the first show appear at once.
        List<TypeItem> data = new ArrayList<>();
        data.add(new TypeItem(formatTypeLabel(IOUEnum.MoneyElecBorrower), IOUEnum.MoneyElecBorrower));
        data.add(new TypeItem(formatTypeLabel(IOUEnum.MoneyQianTiao), IOUEnum.MoneyQianTiao));
        data.add(new TypeItem(formatTypeLabel(IOUEnum.MoneyElecRecv), IOUEnum.MoneyElecRecv));
        data.add(new TypeItem(formatTypeLabel(IOUEnum.PaperBorrower), IOUEnum.PaperBorrower));
        data.add(new TypeItem(formatTypeLabel(IOUEnum.PaperRecv), IOUEnum.PaperRecv));
        data.add(new TypeItem(formatTypeLabel(IOUEnum.FdContract), IOUEnum.FdContract));
        data.add(new TypeItem(formatTypeLabel(IOUEnum.FzContract), IOUEnum.FzContract));
        data.add(new TypeItem(formatTypeLabel(IOUEnum.AgencyBorrower), IOUEnum.AgencyBorrower));
        data.add(new TypeItem(formatTypeLabel(IOUEnum.CreditCard), IOUEnum.CreditCard));

        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog is dismissed before the listener runs. position is the index in the
                // list above (0 to 8), and type is null only if the adapter has no item there.
                dismiss();
                if (builder.typeListener != null) {
                    TypeItem item = (TypeItem) adapter.getItem(position);
                    IOUEnum type = item != null ? item.type : null;
                    builder.typeListener.onTypeSelected(position, type);
                }
            }
        });
        DisplayMetrics dm = builder.context.getResources().getDisplayMetrics();
        int targetWidth = dm.widthPixels;
        view.setMinimumWidth(targetWidth);

        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
        }
    }

    /**
     * A null map, or a type missing from it, counts as 0, and counts of 10 or more show as N. For
     * example, a count of 4 gives the name followed by ・4, and 15 gives ・N.
     */
    private String formatTypeLabel(IOUEnum type) {
        String name = type.getName();
        Map<Integer, Integer> dataMap = this.typeCounts;
        int count = 0;
        if (dataMap != null) {
            Integer value = dataMap.get(type.getValue());
            if (value != null) {
                count = value;
            }
        }
        return name + String.format("・%s", count >= 10? "N" : count + "");
    }

    /**
     * The map is kept even when the adapter does not exist yet, so onCreate picks it up later.
     * Otherwise each label is rebuilt from the new map and the whole grid is redrawn.
     */
    public void updateCounts(Map<Integer, Integer> typeCounts) {
        this.typeCounts = typeCounts;

        if (adapter == null) {
            return;
        }

        List<TypeItem> list = adapter.getData();
        if (list != null) {
            for (TypeItem item : list) {
                IOUEnum type = item.type;
                if (type == null) continue;
                item.label = formatTypeLabel(type);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Changes only the two check marks and does not store the mode, so onCreate still reads
     * selectedMode if the dialog is built later.
     */
    public void updateCheckIcons(int selectedMode) { //选择借条角色, 0:借款人  1:出借人
        if (checkBorrower != null && checkLender != null) {
            if (1 == selectedMode) {
                //选中我是出借人
                checkBorrower.setVisibility(View.INVISIBLE);
                checkLender.setVisibility(View.VISIBLE);
            } else {
                //选中我是借款人
                checkBorrower.setVisibility(View.VISIBLE);
                checkLender.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * updateCounts rewrites label in place. type ties the cell back to its IOUEnum, both for
     * counting and for the select callback.
     */
    public class TypeItem {
        private String label;
        IOUEnum type;

        public TypeItem(String label, IOUEnum type) {
            this.label = label;
            this.type = type;
        }
    }

    /**
     * Both listeners are optional; if one is missing, taps still dismiss the dialog but report
     * nothing.
     */
    public static class IouTypeDialogBuilder {
        private Context context;
        private DialogInterface.OnClickListener clickListener;
        private OnTypeSelectListener typeListener;

        public IouTypeDialogBuilder(Context context) {
            this.context = context;
        }

        public IouTypeDialogBuilder setTypeSelectListener(OnTypeSelectListener listener) {
            this.typeListener = listener;
            return this;
        }

        public IouTypeDialogBuilder setClickListener(DialogInterface.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        /**
         * Each call returns a new dialog with the translucent theme, sharing this builder's
         * context and listeners.
         */
        public IouTypeDialog create() {
            return new IouTypeDialog(context, R.style.iou_theme_Translucent_Dialog, this);
        }
    }

    public interface OnTypeSelectListener {
        /**
         * position is the grid index and type is the IOUEnum of that cell.
         */
        void onTypeSelected(int position, IOUEnum type);
    }

}
