/*
 * Runs a two-unit converter screen. Keypad presses edit the input text in tvVal1, and updateResult
 * turns that text into a number: a radix parse for category 90, or expression evaluation
 * otherwise. It stores the number in the static UnitData.fromVal, recalculates every unit in data
 * and shows the second unit's value in tvVal2. The chosen unit ids live in the host activity: this
 * fragment reads them, changes them through the picker dialog and the swap button, and saves them
 * per category in preferences on stop. The data list must be loaded by updateCategory, which
 * onActivityCreated calls, before anything calls getDataById or updateResult, because both iterate
 * it.
 */
package com.dravelin.cvt.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.R;
import com.dravelin.cvt.common.CommonUtils;
import com.dravelin.cvt.common.LUtils;
import com.dravelin.cvt.db.DBData;
import com.dravelin.cvt.model.UnitData;
import com.dravelin.cvt.ui.adapter.CatChildAdapter;
import com.dravelin.cvt.ui.view.CheckableFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.fathzer.soft.javaluator.DoubleEvaluator;

/**
 * One listener instance serves every keypad key, action icon, value row and the fab through
 * onClick; only the delete key also gets a long-click listener.
 */
public class ConverterFragment extends BaseFragment
        implements
        View.OnClickListener,
        View.OnLongClickListener {

    static final AccelerateInterpolator accelerateInterpolator =
            new AccelerateInterpolator();
    /**
     * Numeric value last shown for the second unit; updateResult uses it as the starting point of
     * the animated count after a swap, then overwrites it with the new value.
     */
    double currVal2;
    /**
     * Units of the current category, sorted by updateCategory; getDataById, updateResult and the
     * dialog's copy list all read from it.
     */
    public ArrayList<UnitData> data;
    /**
     * Rebuilt on every showDialog call; updateSearch swaps its rows while the dialog is open.
     */
    private CatChildAdapter adapter;
    /**
     * The picker dialog most recently shown; closeDialog cancels it, and onDestroyView calls that
     * so it does not outlive the view.
     */
    private AlertDialog dlg;
    private ImageView fabIcon;
    /**
     * Holds the running reveal AnimatorSet and is cleared when that set ends.
     */
    private Animator mCurrentAnimator;
    /**
     * Input field whose enabled flag has meaning: disabled means the text is the default
     * placeholder, not typed input, so the next key press replaces it and onSaveInstanceState does
     * not store it.
     */
    private TextView tvVal1;
    private TextView tvVal2;
    private CheckableFrameLayout fabButton;
    private ImageView ivActClear;
    private ImageView ivActFavorite;
    private ImageView ivActShare;
    private ImageView ivActCopy;
    private ImageView ivActPaste;
    private TextView tvUnit1;
    private TextView tvUnit2;
    // numericKeyboard
    private TextView tvCalc0;
    private TextView tvCalc1;
    private TextView tvCalc2;
    private TextView tvCalc3;
    private TextView tvCalc4;
    private TextView tvCalc5;
    private TextView tvCalc6;
    private TextView tvCalc7;
    private TextView tvCalc8;
    private TextView tvCalc9;
    private TextView tvCalcDel;
    private TextView tvCalcComma;
    private TextView tvCalcExp;
    private TextView tvCalcPlus;
    private TextView tvCalcMinus;
    private TextView tvCalcMulti;
    private TextView tvCalcDivide;
    private TextView tvCalcA;
    private TextView tvCalcB;
    private TextView tvCalcC;
    private TextView tvCalcD;
    private TextView tvCalcE;
    private TextView tvCalcF;
    /**
     * The two value rows open the unit picker for the first and second unit respectively.
     */
    private RelativeLayout rlVal2;
    private RelativeLayout rlVal1;
    /**
     * Its visibility, not the device orientation, tells isLandscapeConverterLayout which layout
     * variant is inflated.
     */
    private View vDivider;
    private View v2;
    /**
     * v1 and v2 are the containers that switchUnits slides between the two slots.
     */
    private View v1;
    /**
     * Rows of hex digit keys, shown only while the current category is 90.
     */
    private LinearLayout digitHex1;
    private LinearLayout digitHex2;
    /**
     * Stays null until onActivityCreated fetches the service; isVibrationEnabled checks for that.
     */
    private Vibrator mVib;
    private RelativeLayout conv;
    private RelativeLayout rlFab;
    private RelativeLayout rlFabSpacer;
    /**
     * True while v1 is in the first slot; flipped by each swap, it decides which view slides which
     * way and which unit name each label shows.
     */
    boolean isV1Top = true;

    /**
     * Factory with an empty argument bundle; no argument is read back in this fragment.
     */
    public static ConverterFragment newInstance() {
        ConverterFragment fragment = new ConverterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds every view, wires the listeners and picks the initial input before returning the
        // inflated layout.
        View rootView = inflater
                .inflate(R.layout.layout_fragment_converter, container, false);

        conv = (RelativeLayout) rootView.findViewById(R.id.conv);
        rlVal1 = (RelativeLayout) rootView.findViewById(R.id.rlVal1);
        rlVal2 = (RelativeLayout) rootView.findViewById(R.id.rlVal2);
        v1 = rootView.findViewById(R.id.v1);
        v2 = rootView.findViewById(R.id.v2);
        vDivider = rootView.findViewById(R.id.vDivider);
        fabButton = (CheckableFrameLayout) rootView
                .findViewById(R.id.fabButton);
        fabIcon = (ImageView) rootView.findViewById(R.id.fabIcon);
        rlFab = (RelativeLayout) rootView.findViewById(R.id.rlFab);
        rlFabSpacer =
                (RelativeLayout) rootView.findViewById(R.id.rlFabSpacer);
        tvVal1 = (TextView) rootView.findViewById(R.id.tvVal1);
        tvVal2 = (TextView) rootView.findViewById(R.id.tvVal2);
        tvUnit1 = (TextView) rootView.findViewById(R.id.tvUnit1);
        tvUnit2 = (TextView) rootView.findViewById(R.id.tvUnit2);
        ivActClear = (ImageView) rootView.findViewById(R.id.ivActClear);
        ivActFavorite =
                (ImageView) rootView.findViewById(R.id.ivActFavorite);
        ivActShare = (ImageView) rootView.findViewById(R.id.ivActShare);
        ivActCopy = (ImageView) rootView.findViewById(R.id.ivActCopy);
        ivActPaste = (ImageView) rootView.findViewById(R.id.ivActPaste);
        digitHex1 = (LinearLayout) rootView.findViewById(R.id.digitHex1);
        digitHex2 = (LinearLayout) rootView.findViewById(R.id.digitHex2);

        tvCalc0 = (TextView) rootView.findViewById(R.id.tvCalc0);
        tvCalc1 = (TextView) rootView.findViewById(R.id.tvCalc1);
        tvCalc2 = (TextView) rootView.findViewById(R.id.tvCalc2);
        tvCalc3 = (TextView) rootView.findViewById(R.id.tvCalc3);
        tvCalc4 = (TextView) rootView.findViewById(R.id.tvCalc4);
        tvCalc5 = (TextView) rootView.findViewById(R.id.tvCalc5);
        tvCalc6 = (TextView) rootView.findViewById(R.id.tvCalc6);
        tvCalc7 = (TextView) rootView.findViewById(R.id.tvCalc7);
        tvCalc8 = (TextView) rootView.findViewById(R.id.tvCalc8);
        tvCalc9 = (TextView) rootView.findViewById(R.id.tvCalc9);
        tvCalcDel = (TextView) rootView.findViewById(R.id.tvCalcDel);
        tvCalcComma = (TextView) rootView.findViewById(R.id.tvCalcComma);
        tvCalcExp = (TextView) rootView.findViewById(R.id.tvCalcExp);
        tvCalcPlus = (TextView) rootView.findViewById(R.id.tvCalcPlus);
        tvCalcMinus = (TextView) rootView.findViewById(R.id.tvCalcMinus);
        tvCalcMulti = (TextView) rootView.findViewById(R.id.tvCalcMulti);
        tvCalcDivide = (TextView) rootView.findViewById(R.id.tvCalcDivide);
        tvCalcA = (TextView) rootView.findViewById(R.id.tvCalcA);
        tvCalcB = (TextView) rootView.findViewById(R.id.tvCalcB);
        tvCalcC = (TextView) rootView.findViewById(R.id.tvCalcC);
        tvCalcD = (TextView) rootView.findViewById(R.id.tvCalcD);
        tvCalcE = (TextView) rootView.findViewById(R.id.tvCalcE);
        tvCalcF = (TextView) rootView.findViewById(R.id.tvCalcF);

        fabButton.setOnClickListener(this);
        ivActClear.setOnClickListener(this);
        ivActFavorite.setOnClickListener(this);
        ivActShare.setOnClickListener(this);
        ivActCopy.setOnClickListener(this);
        ivActPaste.setOnClickListener(this);
        rlVal1.setOnClickListener(this);
        rlVal2.setOnClickListener(this);
        // numericKeyboard
        tvCalc0.setOnClickListener(this);
        tvCalc1.setOnClickListener(this);
        tvCalc2.setOnClickListener(this);
        tvCalc3.setOnClickListener(this);
        tvCalc4.setOnClickListener(this);
        tvCalc5.setOnClickListener(this);
        tvCalc6.setOnClickListener(this);
        tvCalc7.setOnClickListener(this);
        tvCalc8.setOnClickListener(this);
        tvCalc9.setOnClickListener(this);
        tvCalcDel.setOnClickListener(this);
        tvCalcDel.setOnLongClickListener(this);
        tvCalcComma.setOnClickListener(this);
        tvCalcExp.setOnClickListener(this);
        tvCalcPlus.setOnClickListener(this);
        tvCalcMinus.setOnClickListener(this);
        tvCalcMulti.setOnClickListener(this);
        tvCalcDivide.setOnClickListener(this);
        tvCalcA.setOnClickListener(this);
        tvCalcB.setOnClickListener(this);
        tvCalcC.setOnClickListener(this);
        tvCalcD.setOnClickListener(this);
        tvCalcE.setOnClickListener(this);
        tvCalcF.setOnClickListener(this);

        // on create view
        LUtils.getInstance(getConverterActivity())
                .setOrAnimatePlusCheckIcon(fabIcon, isV1Top, false);

        // Initial input comes from the activity's start value first, then from saved state, then
        // from the default. An empty start value means none was given, so with saved "12" the
        // field shows "12" and stays enabled. Only the default path disables the field as a
        // placeholder.
        String startVal = getConverterActivity().getStartValue();
        if (!startVal.equals("")) {
            tvVal1.setText(startVal);
        } else if (savedInstanceState != null && savedInstanceState
                .containsKey("val")) {
            tvVal1.setText(
                    savedInstanceState.getString("val"));
        } else {
            tvVal1.setEnabled(false);
            tvVal1.setText(getDefaultValue());
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only typed input is saved; a placeholder is left out so that a restore falls through to
        // the default path again.
        if (tvVal1.isEnabled()) {
            outState.putString("val",
                    tvVal1.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here: updateCategory loads data and the unit ids, which every later value
        // update reads. The vibrator is fetched last, so vibrate does nothing before this point.
        super.onActivityCreated(savedInstanceState);

        if (getConverterActivity().hasBigFab()) {
            disableSmallFab();
        }

        setLeftUnitInLandscape();

        updateCategory();

        mVib = (Vibrator) getActivity()
                .getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Hides the small fab when the activity has its own large one. The spacer is null-checked
     * because findViewById returns null when the inflated layout lacks that id.
     */
    private void disableSmallFab() {
        rlFab.setVisibility(View.GONE);
        if (rlFabSpacer != null) {
            rlFabSpacer.setVisibility(View.GONE);
        }
    }

    private boolean isLandscapeConverterLayout() {
        return vDivider.getVisibility() == View.INVISIBLE;
    }

    /**
     * The icon animates from the current isV1Top state; switchUnits flips the flag only
     * afterwards.
     */
    public void onFabClicked(ImageView icon) {
        LUtils.getInstance(getConverterActivity())
                .setOrAnimatePlusCheckIcon(icon, isV1Top, true);
        switchUnits();
    }

    /**
     * Places v1 at once (duration 0) in the left slot of the landscape layout. Example: conv width
     * 1000 gives a center of 500; with v1 width 300 and a dimension of 56 (halved to 28 by integer
     * division), v1 moves from x 500 to x 172.
     */
    private void setLeftUnitInLandscape() {
        if (isLandscapeConverterLayout()) {
            int width = (isV1Top ? v1 : v2).getWidth();
            int convWidth = conv.getWidth() / 2;
            float first = convWidth - width - getResources().getDimensionPixelSize(
                    R.dimen.add_to_schedule_button_height_no_padding) /
                    2;
            float second = convWidth;
            ObjectAnimator down = ObjectAnimator
                    .ofFloat(v1, "x", second, first);

            down.setInterpolator(new AccelerateDecelerateInterpolator());
            down.setDuration(0);
            down.start();
        }
    }

    /**
     * Slides the top view from the first slot to the second and the other view the opposite way,
     * both over 500 ms at the same time. It then flips isV1Top, has the activity swap the ids and
     * animates the new result. The property ("x" or "y") is chosen once here and reused for the
     * second animator.
     */
    private void switchUnits() {

        // animate down
        float first, second;
        String property;
        if (isLandscapeConverterLayout()) {
            property = "x";
            int width = (isV1Top ? v1 : v2).getWidth();
            int convWidth = conv.getWidth() / 2;
            first = convWidth - width - getResources().getDimensionPixelSize(
                    R.dimen.add_to_schedule_button_height_no_padding) /
                    2;
            second = convWidth;
        } else {
            property = "y";
            int height = (isV1Top ? v1 : v2).getHeight();
            int convHeight = conv.getHeight() / 2;
            // Portrait example: conv height 800 gives a center of 400; a 300-high view in the
            // first slot sits at y 100 (its bottom on the center line) and moves to y 400, just
            // below the center.
            first = convHeight - height;
            second = convHeight;
        }
        ObjectAnimator down = ObjectAnimator
                .ofFloat(isV1Top ? v1 : v2, property,
                        first, second);

        down.setInterpolator(new AccelerateDecelerateInterpolator());
        down.setDuration(500);


        down.start();

        // animate up
        if (isLandscapeConverterLayout()) {
            // Each view's end position is computed from its own size, so views of different sizes
            // both end flush against the center line.
            int width = (!isV1Top ? v1 : v2).getWidth();
            int convWidth = conv.getWidth() / 2;
            first = convWidth - width - getResources().getDimensionPixelSize(
                    R.dimen.add_to_schedule_button_height_no_padding) /
                    2;
            second = convWidth;
        } else {
            int height = (!isV1Top ? v1 : v2).getHeight();
            int convHeight = conv.getHeight() / 2;
            first = convHeight - height;
            second = convHeight;
        }
        ObjectAnimator up = ObjectAnimator
                .ofFloat(!isV1Top ? v1 : v2, property,
                        second, first);

        up.setInterpolator(new AccelerateDecelerateInterpolator());
        up.setDuration(500);

        up.start();

        // Flipped only after both animators are built, because they select v1 or v2 from the old
        // value.
        isV1Top = !isV1Top;
        getConverterActivity().switchIds();
        // Passing true counts tvVal2 from the old currVal2 to the new value instead of setting the
        // text directly.
        updateResult(true);
        track("ui", "swap", "", 0);
    }

    @Override
    public void onClick(View v) {

        // The value rows open the picker and skip the vibration. Every other id goes through both
        // inner switches, where at most one case matches, and then vibrates for 10 ms, the action
        // icons and the fab included.
        switch (v.getId()) {
            case R.id.rlVal1:
                showDialog(true);
                break;
            case R.id.rlVal2:
                showDialog(false);
                break;
            default:
                switch (v.getId()) {
                    case R.id.ivActCopy:
                        onCopyClicked();
                        break;
                    case R.id.ivActPaste:
                        onPasteClicked();
                        break;
                    case R.id.ivActShare:
                        onShareClicked();
                        break;
                    case R.id.ivActFavorite:
                        updateFavorite();
                        break;
                    case R.id.ivActClear:
                        onCalcClr(ivActClear);
                        break;
                    case R.id.fabButton:
                        onFabClicked(fabIcon);
                        break;
                }

                switch (v.getId()) {
                    case R.id.tvCalcD:
                        onCalcClick("D");
                        break;
                    case R.id.tvCalcE:
                        onCalcClick("E");
                        break;
                    case R.id.tvCalcF:
                        onCalcClick("F");
                        break;
                    case R.id.tvCalcA:
                        onCalcClick("A");
                        break;
                    case R.id.tvCalcB:
                        onCalcClick("B");
                        break;
                    case R.id.tvCalcC:
                        onCalcClick("C");
                        break;
                    case R.id.tvCalc7:
                        onCalcClick("7");
                        break;
                    case R.id.tvCalc8:
                        onCalcClick("8");
                        break;
                    case R.id.tvCalc9:
                        onCalcClick("9");
                        break;
                    case R.id.tvCalc4:
                        onCalcClick("4");
                        break;
                    case R.id.tvCalc5:
                        onCalcClick("5");
                        break;
                    case R.id.tvCalc6:
                        onCalcClick("6");
                        break;
                    case R.id.tvCalc1:
                        onCalcClick("1");
                        break;
                    case R.id.tvCalc2:
                        onCalcClick("2");
                        break;
                    case R.id.tvCalc3:
                        onCalcClick("3");
                        break;
                    case R.id.tvCalcComma:
                        onCalcClick(".");
                        break;
                    case R.id.tvCalc0:
                        onCalcClick("0");
                        break;
                    case R.id.tvCalcExp:
                        // Appends the same "E" as the hex key E.
                        onCalcClick("E");
                        break;
                    case R.id.tvCalcDel:
                        onCalcDel();
                        break;
                    case R.id.tvCalcPlus:// ÷×-+
                        // The multiply and divide keys append the display glyphs × and ÷;
                        // updateResult maps them to * and / before evaluation.
                        onCalcClick("+");
                        break;
                    case R.id.tvCalcMinus:
                        onCalcClick("-");
                        break;
                    case R.id.tvCalcMulti:
                        onCalcClick("×");
                        break;
                    case R.id.tvCalcDivide:
                        onCalcClick("÷");
                        break;
                    default:
                        break;
                }

                vibrate(10);
                break;
        }
    }

    /**
     * The favorite code is built from the category and both unit ids. The drawer toggles it and
     * returns the new state, and the star, the drawer peek (shown only when a favorite is added)
     * and the tracked event all follow that state.
     */
    private void updateFavorite() {
        String code = buildCode(getCurrCat(), getItemId1(), getItemId2());
        boolean isSelected = getConverterActivity()
                .getNavigationDrawerFragment()
                .updateFavorite(code);
        setStar(isSelected);
        if (isSelected) {
            getConverterActivity().peekDrawer();
        }
        if (isSelected) {
            track("ui", "fav_create", code, 0);
        } else {
            track("ui", "fav_delete", code, 0);
        }
    }

    private void setStar(boolean isSelected) {
        ivActFavorite.setSelected(isSelected);
    }

    /**
     * Only a long press on delete is consumed; it clears the input with a reveal centered on the
     * delete key.
     */
    @Override
    public boolean onLongClick(View v) {

        boolean consume = false;
        switch (v.getId()) {
            case R.id.tvCalcDel:
                onCalcClr(tvCalcDel);
                consume = true;
                break;
        }

        return consume;
    }

    /**
     * Clears the field and then goes through onCalcClick, so the value also enables the input,
     * refreshes the result and counts as a use of the unit pair.
     */
    public void setInputValue(String val) {
        tvVal1.setText("");
        onCalcClick(val);
    }

    /**
     * While the field shows the placeholder, the first key replaces it: default "1" plus key "5"
     * gives "5", not "15". The text is appended without checks, so malformed expressions are only
     * caught when updateResult parses them. Every key press also bumps the usage count.
     */
    private void onCalcClick(String s) {
        if (!tvVal1.isEnabled()) {
            tvVal1.setEnabled(true);
            tvVal1.setText("");
        }

        tvVal1.setText(tvVal1.getText().toString() + s);
        updateResult(false);
        updateMostUsed();
    }

    /**
     * Deleting the last character restores the disabled default instead of leaving the field
     * empty: "12" becomes "1", then the default. On a placeholder nothing is removed, but the
     * result is still recomputed.
     */
    private void onCalcDel() {
        String s = tvVal1.getText().toString();
        if (s.length() == 1 && tvVal1.isEnabled()) {
            tvVal1.setEnabled(false);
            tvVal1.setText(getDefaultValue());
        } else if (s.length() > 1 && tvVal1.isEnabled()) {
            tvVal1.setText(s.substring(0, s.length() - 1));
        }
        updateResult(false);
    }

    /**
     * Before Lollipop the reset happens at once. On Lollipop and later it waits until the circular
     * reveal has covered the screen, because the listener sits on the reveal animator, not on the
     * fade that follows it.
     */
    private void onCalcClr(View sourceView) {
        track("ui", "reset_input", tvVal1.getText().toString(), 0);
        if (!LUtils.hasL()) {
            setTextAfterReveal();
        } else {
            // Reveal
            reveal(sourceView, R.color.colorAccent,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setTextAfterReveal();
                        }
                    });
        }
    }

    /**
     * Resets to the disabled default, recomputes, then asks the activity to show its interstitial.
     */
    private void setTextAfterReveal() {
        tvVal1.setEnabled(false);
        tvVal1.setText(getDefaultValue());
        updateResult(false);
        getConverterActivity().displayInterstitial();
    }

    private int getCurrCat() {
        return getConverterActivity().getCurrCatId();
    }

    private long getItemId1() {
        return getConverterActivity().getItemId1();
    }

    private long getItemId2() {
        return getConverterActivity().getItemId2();
    }

    /**
     * Sets the toolbar title, loads and sorts the category's units, and restores the saved unit
     * pair when the category is in DBData.impCats or has a saved entry; otherwise it selects ids 0
     * and 1. The hex rows are toggled last.
     */
    public void updateCategory() {
        getConverterActivity().getSupportActionBar()
                .setTitle(getConverterActivity().getCatById(getCurrCat()).name);
        data = getConverterActivity().getDataForCat(getCurrCat());
        Collections.sort(data);
        if (DBData.impCats.contains(getCurrCat()) || MyApplication.get()
                .getSpLastPos()
                .contains(CommonUtils.convertLongToString(getCurrCat()))) {
            loadLastPosition();
        } else {
            getConverterActivity().setIds(0, 1);
        }

        changeHexValueVisibilityIfNecessary();
    }

    /**
     * Labels follow isV1Top, so after a swap each name stays with the view that moved.
     */
    public void updateUnitNames() {
        String name1 = getDataById(getConverterActivity().getItemId1()).getName();
        String name2 = getDataById(getConverterActivity().getItemId2()).getName();

        tvUnit1.setText(isV1Top ? name1 : name2);
        tvUnit2.setText(isV1Top ? name2 : name1);

        updateResult(false);
    }


    /**
     * The stored value (or the category default) holds two four-character ids: "00030012" gives
     * from 3 and to 12, since Integer.valueOf accepts leading zeros. A value shorter than eight
     * characters makes substring throw.
     */
    public void loadLastPosition() {
        String val = MyApplication.get().getSpLastPos()
                .getString(CommonUtils
                                .convertLongToString(getConverterActivity().getCurrCatId()),
                        CommonUtils.getCatDefaultPositions(getConverterActivity()
                                .getCurrCatId()));
        int from = Integer.valueOf(val.substring(0, 4));
        int to = Integer.valueOf(val.substring(4, 8));
        getConverterActivity().setIds(from, to);
    }

    // ///////////////////////////// interaction
    // ////////////////////////

    private void onShareClicked() {
        // Shares the second unit's formatted value followed by its abbreviation, or its English
        // name when the abbreviation is empty.
        UnitData d = getDataById(getItemId2());
        String abbrOrName = d.abbr.equals("") ? d.nameEN : d.abbr;
        String share = d.valStr + " " + abbrOrName;

        track("share",
                getConverterActivity().getCurrCatId() + " " + d.id,
                d.valStr + " " + abbrOrName,
                0);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, share);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    private void onCopyClicked() {
        // Builds the same text as sharing and puts it on the clipboard.
        UnitData d = getDataById(getItemId2());
        String abbrOrName = d.abbr.equals("") ? d.nameEN : d.abbr;
        String copy = d.valStr + " " + abbrOrName;

        compatCopy(copy);
        track("copy",
                getConverterActivity().getCurrCatId() + " " + d.id, copy, 0);
    }

    private void onPasteClicked() {
        // Uses the raw double rather than the formatted string and drops a trailing ".0": 3.0
        // gives "3", 2.5 stays "2.5", and "1.0E10" is unchanged since it ends in "E10". The
        // converted value then becomes the new input.
        UnitData d = getDataById(getItemId2());
        String copy = d.val + "";
        if (copy.endsWith(".0")) {
            copy = copy.substring(0, copy.length() - 2);
        }

        setInputValue(copy);
        track("paste",
                getConverterActivity().getCurrCatId() + " " + d.id, copy, 0);
    }

    /**
     * API 11 and later use the content ClipboardManager with a plain-text clip; older versions use
     * the text ClipboardManager. The toast shows in both cases.
     */
    private void compatCopy(String msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboardManager =
                    (ClipboardManager) getActivity()
                            .getSystemService(
                                    Context.CLIPBOARD_SERVICE);
            ClipData clip =
                    new ClipData(
                            new ClipDescription(
                                    CommonUtils.COPY_CLIP_DESCRIPTION_LABEL,
                                    new String[]{
                                            "text/plain"}),
                            new ClipData.Item(msg));
            clipboardManager.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard =
                    (android.text.ClipboardManager) getActivity()
                            .getSystemService(
                                    Activity.CLIPBOARD_SERVICE);
            clipboard.setText(msg);
        }
        Toast.makeText(getActivity(), getString(R.string.toast_copied),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStop() {
        // Persists the unit pair and the category whenever the fragment stops.
        super.onStop();
        saveLastSelectedIds();
        saveCategorie();
    }

    @Override
    public void onDestroyView() {
        // Closes the picker before the view is torn down.
        closeDialog();
        super.onDestroyView();
    }

    /**
     * last positions and category
     **/

    public void saveLastSelectedIds() {
        // The key is the category id string; loadLastPosition reads the value back by splitting it
        // into two four-character fields. commit writes synchronously.
        MyApplication.get().getSpLastPos()
                .edit()
                .putString(CommonUtils.convertLongToString(getCurrCat()),
                        CommonUtils
                                .convertLongToString(getItemId1(), getItemId2()))
                .commit();
    }

    private void saveCategorie() {
        // Stored under the fixed key "cat" in the same preferences as the per-category unit pairs.
        MyApplication.get().getSpLastPos()
                .edit()
                .putString("cat", CommonUtils.convertLongToString(getCurrCat()))
                .commit();
    }

    /**
     * Skipped when the activity is gone or finishing. An empty input counts as the default value.
     * Example: "2×3" becomes "2*3", which evaluates to 6, and fromVal = 6 / factor + factorShift
     * of the first unit. A parse failure is tracked and sets fromVal to Double.MIN_VALUE.
     */
    public void updateResult(boolean animated) {
        if (getConverterActivity() != null && !getConverterActivity()
                .isFinishing()) {
            // set values
            UnitData data1 =
                    getDataById(getConverterActivity().getItemId1());
            try {
                String input = tvVal1.getText().toString();
                input = input.replace("×", "*");
                input = input.replace("÷", "/");

                if (input.equals("")) {
                    input = getDefaultValue();
                }

                double val;
                // Category 90 parses the whole input as an integer in the radix given by the first
                // unit's formular: "FF" with "16" gives 255. Any operator in the text throws
                // NumberFormatException here.
                if (getConverterActivity().getCurrCatId() == 90) {
                    // hex case
                    val = Integer
                            .valueOf(input, Integer.valueOf(data1.formular))
                            .intValue();
                } else {
                    // normal case
                    val = new DoubleEvaluator().evaluate(input).doubleValue();
                }
                // Set on the shared static before the loop, so every item's calcVal runs with the
                // same base value in place.
                UnitData.fromVal = val / data1.factor + data1.factorShift;
            } catch (NumberFormatException exc) {
                track("error", "read entered val",
                        tvVal1.getText().toString(), 0);
                UnitData.fromVal = Double.MIN_VALUE;
            } catch (IllegalArgumentException exc) {
                track("error", "read entered val",
                        tvVal1.getText().toString(), 0);
                UnitData.fromVal = Double.MIN_VALUE;
            }

            for (UnitData item : data) {
                item.calcVal();
            }

            final UnitData data2 = getDataById(getConverterActivity().getItemId2());
            // Without animation the final text is set directly, and the abbreviation is added only
            // when it is non-empty. With animation a 0-to-1 fraction over 500 ms blends the old
            // and new values, and the end listener writes the final formatted text.
            if (!animated) {
                tvVal2.setText(data2.valStr + (TextUtils
                        .isEmpty(data2.abbr) ? "" : " " + data2.abbr));
            } else {
                ValueAnimator valDown = ValueAnimator.ofFloat(0, 1);
                valDown.setInterpolator(
                        new AccelerateDecelerateInterpolator());
                valDown.setDuration(500);

                // Captured as finals so that later updates to currVal2 cannot change an animation
                // already running.
                final double fromVal = currVal2;
                final double toVal = data2.val;

                valDown.addUpdateListener(
                        new ValueAnimator.AnimatorUpdateListener() {
                            public void onAnimationUpdate(
                                    ValueAnimator animation) {

                                tvVal2.setText(
                                        getAnimateStateVal(
                                                animation.getAnimatedFraction(),
                                                fromVal, toVal) + (
                                                TextUtils
                                                        .isEmpty(
                                                                data2.abbr) ? ""
                                                        : " " + data2.abbr));

                            }
                        });

                valDown.addListener(
                        new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                tvVal2.setText(
                                        data2.valStr + " " + data2.abbr);

                            }
                        });
                valDown.start();
            }

            // Updated at once, not at the end of the animation, so a second swap counts from the
            // newest value.
            currVal2 = data2.val;
            // star
            updateStar();
        }
    }

    /**
     * Linear blend: a fraction of 0.25 from 100 to 200 gives 125, which is then formatted by
     * CommonUtils.
     */
    private String getAnimateStateVal(float percent, double fromVal,
                                      double toVal) {
        double val = fromVal * (1 - percent) + toVal * (percent);
        CommonUtils.log("animation val: " + val);
        return CommonUtils.formatVal(val);
    }

    /**
     * Linear search by id that falls back to the first unit when the id is absent; an empty list
     * makes data.get(0) throw.
     */
    private UnitData getDataById(long selectedItemId) {
        for (UnitData item : data) {
            if (item.id == selectedItemId) {
                return item;
            }
        }
        return data.get(0);
    }

    private String getDefaultValue() {
        // Default input from preferences, or "1" when "def_value" is unset.
        return MyApplication.get().getSpDef().getString("def_value", "1");
    }

    public void updateStar() {
        // Shows the star filled when the current category and unit pair is a favorite.
        setStar(
                getConverterActivity().getNavigationDrawerFragment()
                        .isFavorite(
                                buildCode(getCurrCat(), getItemId1(), getItemId2())));
    }

    /**
     * Increments the drawer's usage counter for the current category and unit pair on every key
     * press routed through onCalcClick.
     */
    public void updateMostUsed() {
        String code = buildCode(getCurrCat(), getItemId1(), getItemId2());
        getConverterActivity().getNavigationDrawerFragment()
                .increaseMusedData(
                        code);
        track("calc", code,
                tvVal1.getText().toString(), 0);
    }

    public String buildCode(int cat, long from, long to) {
        return CommonUtils.convertLongToString(cat, from, to);
    }

    private void track(String cat, String action, String label, int val) {
        MyApplication.get().trackEvent(cat, action, label, val);
    }

    private void changeHexValueVisibilityIfNecessary() {
        // Acts only on a change of state, judged by digitHex1's visibility; both rows always
        // switch together.
        if (getCurrCat() == 90 &&
                digitHex1.getVisibility() == View.GONE) {
            digitHex1.setVisibility(View.VISIBLE);
            digitHex2.setVisibility(View.VISIBLE);
        } else if (getCurrCat() != 90 &&
                digitHex1.getVisibility() == View.VISIBLE) {
            digitHex1.setVisibility(View.GONE);
            digitHex2.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter gets copies from getListRaw, so filtering never touches the units in data. The
     * current id for the chosen side is marked as selected. A row click sets id1 or id2 on the
     * activity from the row id, then closes the dialog.
     */
    public void showDialog(final boolean isFirstVal) {
        adapter = new CatChildAdapter(getActivity(), getListRaw());
        adapter.setSelectedId(isFirstVal ? getConverterActivity().getItemId1() :
                getConverterActivity().getItemId2());
        View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.dlg_category_children, null);

        Toolbar toolbar =
                (Toolbar) v.findViewById(R.id.toolbar_dlg);
        setUpDialogToolbar(toolbar);

        ListView lv = (ListView) v.findViewById(R.id.listView);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (isFirstVal) {
                    getConverterActivity().setId1(id);
                } else {
                    getConverterActivity().setId2(id);
                }
                closeDialog();
            }
        });
        AlertDialog.Builder b =
                new AlertDialog.Builder(getActivity());
        b.setInverseBackgroundForced(true);
        b.setView(v);
        dlg = b.create();
        dlg.show();

    }

    private void closeDialog() {
        // Cancels only a dialog that is currently showing, so repeated calls are harmless.
        if (dlg != null && dlg.isShowing()) {
            dlg.cancel();
        }
    }

    /**
     * Sets up dialog toolbar
     *
     * @param toolbar
     */
    private void setUpDialogToolbar(Toolbar toolbar) {
        // The back arrow closes the dialog; the inflated search menu is then wired by
        // setupSearchView.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        toolbar.inflateMenu(R.menu.search);
        setupSearchView(toolbar);
    }

    /**
     * Sets up dialog search view
     *
     * @param toolbar
     */
    private void setupSearchView(Toolbar toolbar) {
        // Expands the search field at once but clears its focus. Submitting only clears focus,
        // while each text change filters the list. Closing re-expands the field, and returning
        // false lets the default close handling run as well.
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.menu_search);
        if (searchItem != null) {
            final SearchView view = (SearchView) searchItem.getActionView();
            if (view != null) {
                view.setIconified(false);
                view.clearFocus();
                view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        view.clearFocus();
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        updateSearch(s);
                        return true;
                    }
                });

                view.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        view.setIconified(false);
                        return false;
                    }
                });
            }
        }
    }

    private List<UnitData> getListRaw() {
        // Copies every unit with the copy constructor, giving a fresh list on each call.
        List<UnitData> list = new ArrayList<UnitData>();
        for (UnitData g : data) {
            list.add(new UnitData(g));
        }
        return list;
    }

    private void updateSearch(String name) {
        // Matches the query case-insensitively as a substring of the name or the abbreviation:
        // "KM" matches the abbreviation "km". An empty query restores the full copied list.
        if (name.length() > 0) {
            List<UnitData> l = new ArrayList<UnitData>();
            for (UnitData d : getListRaw()) {
                if (d.getName().toLowerCase().contains(name.toLowerCase())
                        || d.abbr.toLowerCase()
                        .contains(name.toLowerCase())) {
                    l.add(d);
                }
            }
            adapter.update(l);
        } else {
            adapter.update(getListRaw());
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void reveal(View sourceView, int colorRes,
                        Animator.AnimatorListener listener) {
        // Adds a colored view to the window's decor overlay, spanning conv's global rect
        // horizontally down to its bottom. On smaller widths its top stays 0, so it reaches the
        // top of the window.
        final ViewGroupOverlay groupOverlay =
                (ViewGroupOverlay) getActivity().getWindow().getDecorView()
                        .getOverlay();
        Rect displayRect = new Rect();
        conv.getGlobalVisibleRect(displayRect);

        // Make reveal cover the display and status bar.
        final View revealView = new View(getActivity());
        revealView.setBottom(displayRect.bottom);
        revealView.setLeft(displayRect.left);
        revealView.setRight(displayRect.right);

        if (isSw600() || isSw720()) {
            revealView.setTop(displayRect.top);
        }

        revealView.setBackgroundColor(getResources().getColor(colorRes));
        groupOverlay.add(revealView);

        // The center is the source view's middle in window coordinates, with x made relative to
        // the reveal view's left edge.
        int[] clearLocation = new int[2];
        sourceView.getLocationInWindow(clearLocation);
        clearLocation[0] += sourceView.getWidth() / 2;
        clearLocation[1] += sourceView.getHeight() / 2;

        int revealCenterX = clearLocation[0] - revealView.getLeft();
        int revealCenterY = clearLocation[1];
        double x1_2 = Math
                .pow(revealView.getLeft() - revealCenterX, 2);
        double x2_2 = Math
                .pow(revealView.getRight() - revealCenterX, 2);
        double y_2 =
                Math.pow(revealView.getTop() - revealCenterY, 2);
        // The radius reaches the farther top corner. Example: left 0, right 1000, top 0 and center
        // (900, 1500) give about 1749 versus 1503, so 1749 is used.
        float revealRadius = (float) Math.max(Math.sqrt(x1_2 + y_2),
                Math.sqrt(x2_2 + y_2));

        if (isSw600() || isSw720()) {
            // On sw600 and sw720 layouts the radius is the hypotenuse of the view width and the
            // distance from its top to the center.
            revealRadius =
                    (float) Math
                            .hypot((revealView.getRight() - revealView.getLeft()),
                                    (revealView.getBottom() - revealView.getTop() +
                                            (revealCenterY -
                                                    revealView.getBottom())));
        }

        Animator revealAnimator = ViewAnimationUtils
                .createCircularReveal(revealView, revealCenterX,
                        revealCenterY, 0.0f, revealRadius);
        revealAnimator.setDuration(getResources()
                .getInteger(android.R.integer.config_longAnimTime));
        revealAnimator.addListener(listener);

        final Animator alphaAnimator =
                ObjectAnimator
                        .ofFloat(revealView, View.ALPHA, 0.0f);
        alphaAnimator.setDuration(getResources()
                .getInteger(android.R.integer.config_mediumAnimTime));

        AnimatorSet animatorSet = new AnimatorSet();
        // The reveal runs for the long animation time, then the view fades to transparent over the
        // medium time. The overlay view is removed only when the whole set ends.
        animatorSet.play(revealAnimator).before(alphaAnimator);
        animatorSet
                .setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                groupOverlay.remove(revealView);
                mCurrentAnimator = null;
            }
        });

        mCurrentAnimator = animatorSet;
        animatorSet.start();
    }

    private void vibrate(long millis) {
        // Vibrates only when the "vibrate" preference is true (false when unset) and the service
        // has been fetched.
        if (isVibrationEnabled()) {
            mVib.vibrate(millis);
        }
    }

    private boolean isVibrationEnabled() {
        return mVib != null && MyApplication.get().getSpDef()
                .getBoolean("vibrate", false);
    }

}
