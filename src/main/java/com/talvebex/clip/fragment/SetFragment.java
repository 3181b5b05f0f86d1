/*
 * Builds the settings screen: onCreateView inflates the main layout, binds its views through
 * ButterKnife, and prepares three non-cancelable dialogs for quality, frame rate and countdown.
 * Each dialog holds a MyRadioGroup whose selection is written straight into RecorParam.rp() and
 * echoed into a label on the main screen. Clicks on the bound rows arrive through onViewClicked,
 * which either shows one of those dialogs or starts one of three activities. The dialogs live in
 * fields so the click handler can reach them, which means onCreateView must have run before any
 * row is clicked.
 */
package com.talvebex.clip.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvebex.clip.R;
import com.talvebex.clip.activity.yhxy;
import com.talvebex.clip.activity.yjfk;
import com.talvebex.clip.activity.yszc;
import com.talvebex.clip.utils.RecorParam;
import com.talvebex.clip.utils.getWindows;
import com.talvebex.clip.view.MyRadioGroup;

//设置界面
public class SetFragment extends Fragment {
    /**
     * Fields marked with BindView stay null until ButterKnife.bind runs in onCreateView; the
     * clickable ones reuse the same ids listed in the OnClick annotation on onViewClicked.
     */
    @BindView(R.id.set_recor_quality_ll)
    LinearLayout setRecorQualityLl;
    @BindView(R.id.set_recor_rate_ll)
    LinearLayout setRecorRateLl;
    @BindView(R.id.set_recor_down_ll)
    LinearLayout setRecorDownLl;
    @BindView(R.id.set_recor_true_window_sth)
    Switch setRecorTrueWindowSth;
    @BindView(R.id.set_recor_true_window_ll)
    LinearLayout setRecorTrueWindowLl;
    @BindView(R.id.yjfk)
    LinearLayout yjfk;
    @BindView(R.id.yszc)
    LinearLayout yszc;
    @BindView(R.id.yhxy)
    LinearLayout yhxy;
    @BindView(R.id.set_recor_name)
    TextView setRecorName;
    @BindView(R.id.set_quality_name_tv)
    TextView setQualityNameTv;
    @BindView(R.id.set_rate_name_tv)
    TextView setRateNameTv;
    @BindView(R.id.set_down_name_tv)
    TextView setDownNameTv;
    @BindView(R.id.set_recor_set_rl)
    RelativeLayout setRecorSetRl;
    @BindView(R.id.set_xieyi_name)
    TextView setXieyiName;

    /**
     * Popup content views, inflated on every onCreateView call and handed to the dialog builders
     * further down.
     */
    View viewQuality;
    private AlertDialog.Builder builderQuality;
    private AlertDialog dialogQuality;

    View viewRate;
    private AlertDialog.Builder builderRate;
    private AlertDialog dialogRate;

    View viewDown;
    private AlertDialog.Builder builderDown;
    private AlertDialog dialogDown;

    /**
     * Reused for every navigation in onViewClicked, so it holds whichever intent was built last.
     */
    Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The new object is discarded at once, so only whatever its constructor does with the
        // activity matters here.
        new getWindows(getActivity());

        // attachToRoot is false because the fragment manager, not the inflater, adds the returned
        // view to the container.
        final View view=inflater.inflate(R.layout.fragment_set,container,false);
        // Must come before any use of the BindView fields; the switch listener just below would
        // otherwise be set on a null field.
        ButterKnife.bind(this,view);
        TextView title=view.findViewById(R.id.i_m_f_t_name);
        title.setText("设置");

        //点击切换是否隐藏
        setRecorTrueWindowSth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch state is inverted before it is stored: turning the switch on passes
                // false to setHide, turning it off passes true.
                RecorParam.rp().setHide(!isChecked);
            }
        });

        // The container is used only for layout parameters and the view is left unattached,
        // because it becomes dialog content through setView further down.
        viewQuality=inflater.inflate(R.layout.popup_quality_layout,container,false);
        Button qualityDisBtn=viewQuality.findViewById(R.id.popup_quality_dis_btn);
        Button qualityTrueBtn=viewQuality.findViewById(R.id.popup_quality_true_btn);
        MyRadioGroup qualityMyRadioGroup = viewQuality.findViewById(R.id.poupu_quality_mrg);
        //设置点击事件
        qualityMyRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup myRadioGroup, int checkId) {
                // The checked id picks both the stored value and the label text; for example,
                // checking the second button stores 3 and shows "3Mbps". An id that matches no
                // case changes nothing.
                switch (checkId){
                    case R.id.popup_quality_one_rb:
                        RecorParam.rp().setQuality(1);
                        setQualityNameTv.setText("1Mbps");
                        break;
                    case R.id.popup_quality_two_rb:
                        RecorParam.rp().setQuality(3);
                        setQualityNameTv.setText("3Mbps");
                        break;
                    case R.id.popup_quality_three_rb:
                        RecorParam.rp().setQuality(5);
                        setQualityNameTv.setText("5Mbps");
                        break;
                }
            }
        });
        // Both buttons only close the dialog; the setting was already written when the radio
        // button changed, so neither button confirms or undoes it. dialogQuality is assigned later
        // in this method, which works because this listener runs only after the dialog has been
        // created and shown.
        qualityDisBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogQuality.dismiss();
            }
        });
        qualityTrueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogQuality.dismiss();
            }
        });

        viewRate=inflater.inflate(R.layout.popup_rate_layout,container,false);
        Button rateDisBtn=viewRate.findViewById(R.id.popup_rate_dis_btn);
        Button rateTrueBtn=viewRate.findViewById(R.id.popup_rate_true_btn);
        MyRadioGroup rateMyRadioGroup = viewRate.findViewById(R.id.popup_rate_mrg);
        //设置点击事件
        rateMyRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup myRadioGroup, int checkId) {
                // Frame rate follows the same pattern: 15, 20 or 30 is stored as a plain number
                // and the label gets the "fps" suffix.
                switch (checkId){
                    case R.id.popup_rate_one_rb:
                        RecorParam.rp().setRate(15);
                        setRateNameTv.setText("15fps");
                        break;
                    case R.id.popup_rate_two_rb:
                        RecorParam.rp().setRate(20);
                        setRateNameTv.setText("20fps");
                        break;
                    case R.id.popup_rate_three_rb:
                        RecorParam.rp().setRate(30);
                        setRateNameTv.setText("30fps");
                        break;
                }
            }
        });

        // As with quality, both rate buttons only dismiss; the chosen rate is already stored.
        rateDisBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRate.dismiss();
            }
        });
        rateTrueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRate.dismiss();
            }
        });

        viewDown=inflater.inflate(R.layout.popup_down_layout,container,false);
        Button downDisBtn=viewDown.findViewById(R.id.popup_down_dis_btn);
        Button downTrueBtn=viewDown.findViewById(R.id.popup_down_true_btn);
        MyRadioGroup downMyRadioGroup = viewDown.findViewById(R.id.popup_down_mrg);
        //设置点击事件
        downMyRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup myRadioGroup, int checkId) {
                // Countdown choices are stored as plain seconds; for example, the third button
                // stores 5 and shows "5s", and the first stores 0 and shows "0s".
                switch (checkId){
                    case R.id.popup_down_null_rb:
                        RecorParam.rp().setTimeDown(0);
                        setDownNameTv.setText("0s");
                        break;
                    case R.id.popup_down_one_rb:
                        RecorParam.rp().setTimeDown(3);
                        setDownNameTv.setText("3s");
                        break;
                    case R.id.popup_down_two_rb:
                        RecorParam.rp().setTimeDown(5);
                        setDownNameTv.setText("5s");
                        break;
                    case R.id.popup_down_three_rb:
                        RecorParam.rp().setTimeDown(10);
                        setDownNameTv.setText("10s");
                        break;
                }
            }
        });
        // Same as the other dialogs: closing by either button leaves the stored countdown as it
        // was last checked.
        downDisBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDown.dismiss();
            }
        });
        downTrueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDown.dismiss();
            }
        });

        // Non-cancelable, so neither the back key nor an outside tap closes the dialog; the
        // popup's two buttons are the only way out. The three dialogs are created last because the
        // button listeners above refer to these fields.
        builderQuality=new AlertDialog.Builder(getContext()).setView(viewQuality);
        builderQuality.setCancelable(false);
        builderQuality.setTitle("");
        dialogQuality=builderQuality.create();

        builderRate=new AlertDialog.Builder(getContext()).setView(viewRate);
        builderRate.setCancelable(false);
        builderRate.setTitle("");
        dialogRate=builderRate.create();

        builderDown=new AlertDialog.Builder(getContext()).setView(viewDown);
        builderDown.setCancelable(false);
        builderDown.setTitle("");
        dialogDown=builderDown.create();

        return view;
    }

    /**
     * Receives clicks forwarded by the binding class for every listed id. The switch and its row
     * are listed but reach empty cases, since the switch state is handled by its checked-change
     * listener.
     */
    @OnClick({R.id.set_recor_quality_ll, R.id.set_recor_rate_ll, R.id.set_recor_down_ll, R.id.set_recor_true_window_sth, R.id.set_recor_true_window_ll, R.id.yjfk, R.id.yszc, R.id.yhxy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_recor_quality_ll:
                // show reuses the dialog built in onCreateView, so its radio group still displays
                // whatever was checked last time.
                dialogQuality.show();
                break;
            case R.id.set_recor_rate_ll:
                dialogRate.show();
                break;
            case R.id.set_recor_down_ll:
                dialogDown.show();
                break;
            case R.id.set_recor_true_window_sth:
                break;
            case R.id.set_recor_true_window_ll:
                break;
            case R.id.yjfk:    //点击意见反馈
                // Each of the three rows starts its activity with an explicit intent that carries
                // no extras.
                intent = new Intent(getContext(), yjfk.class);
                startActivity(intent);
                break;
            case R.id.yszc:     //点击隐私政策
                intent = new Intent(getContext(), yszc.class);
                startActivity(intent);
                break;
            case R.id.yhxy:    //点击用户协议
                intent = new Intent(getContext(), yhxy.class);
                startActivity(intent);
                break;
        }
    }
}
