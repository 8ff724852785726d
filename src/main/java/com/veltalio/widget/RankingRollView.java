/*
 * Hosts a wheel picker of names inside an inflated layout with cancel and confirm buttons, and
 * reports to a Dialogcallback. Both constructors inflate the layout and wire the buttons, but the
 * picker exists only after initUI supplies the names and the callback. Turning the wheel updates
 * the remembered name and forwards the first two wheel indexes. Confirm hands the remembered name
 * to the callback, and cancel only notifies it.
 */
package com.veltalio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.jeesoft.widget.pickerview.CharacterPickerView;
import cn.jeesoft.widget.pickerview.OnOptionChangedListener;

import com.veltalio.R;
import com.veltalio.module.byRanking.rankHome.RankingoptionsWindowHelper;

import java.util.List;

public class RankingRollView extends RelativeLayout {

    Context mContext;

    View view;

    RelativeLayout relativeLayout;
    CharacterPickerView pickerView;

    Button cancelButton;
    Button sureButton;

    Dialogcallback dialogcallback;

    List<String> nameList;

    String nameString;

    public RankingRollView(Context context) {
        super(context);
        mContext = context;

        contentInit();
    }

    public RankingRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        contentInit();
    }

    public interface Dialogcallback {

        /**
         * Receives the first and second wheel indexes on every wheel change; the third index is
         * dropped.
         */
        void dialogdo(int opt1, int opt2);

        void diaSureButton(String name);
        void diaCancelButton();

    }

    private void contentInit() {
        // Because the layout is attached to this view, inflate returns this RankingRollView, so
        // the lookups below search its inflated children.
        view = LayoutInflater.from(mContext).inflate(R.layout.ranking_roll_view_layout, this, true);

        relativeLayout = view.findViewById(R.id.contentLayout);

        cancelButton = view.findViewById(R.id.cancelButton);
        sureButton = view.findViewById(R.id.sureButton);

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons can be tapped before initUI runs; with no callback set, the tap does
                // nothing.
                if (dialogcallback != null) {
                    dialogcallback.diaCancelButton();
                }
            }
        });
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogcallback != null) {
                    // nameString starts at the first name shown and follows the picker listener.
                    dialogcallback.diaSureButton(nameString);
                }
            }
        });
    }

    /**
     * Call after inflation with a non-null nameList, since addPickerView calls isEmpty on it; each
     * call adds another picker to the content layout.
     */
    public void initUI(List<String> nameList, Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
        this.nameList = nameList;

        addPickerView();
    }

    private void addPickerView() {
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        pickerView = new CharacterPickerView(mContext);
        relativeLayout.addView(pickerView, lp);

        RankingoptionsWindowHelper rankingoptionsWindowHelper = new RankingoptionsWindowHelper();
        rankingoptionsWindowHelper.setPickerData(pickerView, nameList);
        nameString = nameList.isEmpty() ? null : nameList.get(0); // the wheel shows the first name until it is turned

        pickerView.setOnOptionChangedListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int index1, int index2, int index3) {
                // index1 is used directly as a position in nameList, so it relies on the picker
                // data having been built from that same list.
                nameString = nameList.get(index1);

                if (dialogcallback != null) {
                    dialogcallback.dialogdo(index1, index2);
                }
            }
        });
    }
}
