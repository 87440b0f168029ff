/*
 * Shows the logged-in user's summer camp team placement: name, remark, team members, the
 * commander, commissar, guide and facilitator names, clothing sizes, and a tag count with up to
 * five cup images. initView binds the views and creates an empty SummerPersonBean. initData sends
 * a RequestCampPersonInfo for the login uid, with personInfoCallback as its callback. refreshViews
 * copies whatever summerPerson holds into the views. onClick opens the guide's user page when a
 * guide is present.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.Chum;
import com.solrotec.mbyy.bean.Clothes;
import com.solrotec.mbyy.bean.Commander;
import com.solrotec.mbyy.bean.Commissar;
import com.solrotec.mbyy.bean.Facilitator;
import com.solrotec.mbyy.bean.Guide;
import com.solrotec.mbyy.bean.SummerPersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestCampPersonInfo;
import com.solrotec.mbyy.http.response.ResponseCampPersonInfo;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.List;

/**
 * 夏令营组队情况
 */
public class CampPersonActivity extends TitleActivity {
    private TextView nameView;
    private TextView commanderView;
    private TextView commissarView;
    private TextView guideView;
    private TextView facilitatorView;
    private TextView clothesView;
    private TextView titleView;
    private TextView memberView;
    private TextView countView;

    private ImageView starView1;
    private ImageView starView2;
    private ImageView starView3;
    private ImageView starView4;
    private ImageView starView5;

    /**
     * Created empty in initView and read by refreshViews and onClick. onClick dereferences it
     * without a null check, so it must be assigned before any click arrives.
     */
    SummerPersonBean summerPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.activity_camp_person);
        setPageTitle(getString(R.string.activity_name_camp_person));
        setLeftBackground(R.drawable.back_selector);
    }

    @Override
    public void initData() {
        // Asks the server for the camp team record of the logged-in user. The reply goes to
        // personInfoCallback, which is declared at the bottom of the class.
        RequestCampPersonInfo requestCampPerson = new RequestCampPersonInfo();
        requestCampPerson.setUserId(UserSession.getInstance().getLoginUid(this));
        ApiClient.getInstance().sendRequest(requestCampPerson, personInfoCallback);
    }

    @Override
    public void initView() {
        // A fresh bean keeps summerPerson non-null, so onClick and refreshViews can run before any
        // reply has been applied.
        summerPerson = new SummerPersonBean();

        nameView = (TextView) findViewById(R.id.activity_camp_person_text_name);
        commanderView = (TextView) findViewById(R.id.activity_camp_person_text_commander);
        commissarView = (TextView) findViewById(R.id.activity_camp_person_text_commissar);
        guideView = (TextView) findViewById(R.id.activity_camp_person_text_guide);
        facilitatorView = (TextView) findViewById(R.id.activity_camp_person_text_facilitator);
        clothesView = (TextView) findViewById(R.id.activity_camp_person_text_clother_size);
        titleView = (TextView) findViewById(R.id.activity_camp_person_text_title);
        memberView = (TextView) findViewById(R.id.activity_camp_person_text_member);
        countView = (TextView) findViewById(R.id.activity_camp_person_text_count);

        // refreshViews fills these five cup slots from left to right according to the tag count.
        starView1 = (ImageView) findViewById(R.id.activity_camp_person_star_1);
        starView2 = (ImageView) findViewById(R.id.activity_camp_person_star_2);
        starView3 = (ImageView) findViewById(R.id.activity_camp_person_star_3);
        starView4 = (ImageView) findViewById(R.id.activity_camp_person_star_4);
        starView5 = (ImageView) findViewById(R.id.activity_camp_person_star_5);
    }

    @Override
    public void leftTitleButtonClick(View button) {
        finish();
    }

    @Override
    public void rightTitleButtonClick(View button) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the guide entry reacts: it logs the check_personal_detail analytics event, then
        // opens UserActivity with the guide's user id under the userId extra.
        switch (v.getId()) {
        case R.id.activity_camp_person_guide:
            Guide guide = summerPerson.getGuide();
            // Without a guide nothing happens, so no event is logged and no page opens.
            if (null != guide) {
                MobclickAgent.onEvent(this, "check_personal_detail");
                Intent i = new Intent();
                i.putExtra("userId", guide.getUserId());
                i.setClass(this, UserActivity.class);
                startActivity(i);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Copies summerPerson into the views. Null fields are handled differently: commander and
     * clothes text is cleared, while facilitator, commissar, guide and member text keeps whatever
     * it showed before. Name and remark are set without any check.
     */
    final void refreshViews() {
        if (summerPerson != null) {
            nameView.setText(summerPerson.getName());
            titleView.setText(summerPerson.getRemark());

            List<Chum> chums = summerPerson.getChums();
            if (chums != null) {
                // Joins member names with commas and no trailing separator, e.g. members A, B and
                // C give "A,B,C"; an empty list gives an empty string.
                StringBuffer names = new StringBuffer();
                for (int i = 0; i < chums.size(); i++) {
                    names.append(chums.get(i).getName());
                    if (i < chums.size() - 1) {
                        names.append(",");
                    }
                }
                memberView.setText(names.toString());
            }

            Commander commander = summerPerson.getCommander();
            if (commander != null) {
                commanderView.setText(commander.getName());
            } else {
                commanderView.setText("");
            }

            Facilitator facilitator = summerPerson.getFacilitator();
            if (facilitator != null) {
                facilitatorView.setText(facilitator.getName());
            }

            Commissar commissar = summerPerson.getCommissar();
            if (commissar != null) {
                commissarView.setText(commissar.getName());
            }

            Guide guide = summerPerson.getGuide();
            if (guide != null) {
                guideView.setText(guide.getName());
            }

            Clothes clothes = summerPerson.getClothes();
            if (clothes != null) {
                // Shows the top and bottom sizes after the 上衣 and 下装 labels, separated by two
                // spaces. A null size appears as the text null through string concatenation.
                String clothesStr = "上衣：" + clothes.getTop() + "  下装：" + clothes.getBottom();
                clothesView.setText(clothesStr);
            } else {
                clothesView.setText("");
            }

            if (summerPerson.getTags() != null) {
                // The label shows the full tag count, e.g. 7 tags give 7个, while the images below
                // stop at five.
                countView.setText(summerPerson.getTags().size() + "个");

                // one star image per tag, up to five
                switch (Math.min(summerPerson.getTags().size(), 5)) {
                // Case n sets slots one through n to cup1 through cupn, e.g. three tags set
                // starView1 to starView3. Higher slots are not touched and keep any image set by
                // an earlier refresh.
                case 1:
                    starView1.setImageResource(R.drawable.cup1);
                    break;
                case 2:
                    starView1.setImageResource(R.drawable.cup1);
                    starView2.setImageResource(R.drawable.cup2);
                    break;
                case 3:
                    starView1.setImageResource(R.drawable.cup1);
                    starView2.setImageResource(R.drawable.cup2);
                    starView3.setImageResource(R.drawable.cup3);
                    break;
                case 4:
                    starView1.setImageResource(R.drawable.cup1);
                    starView2.setImageResource(R.drawable.cup2);
                    starView3.setImageResource(R.drawable.cup3);
                    starView4.setImageResource(R.drawable.cup4);
                    break;
                case 5:
                    starView1.setImageResource(R.drawable.cup1);
                    starView2.setImageResource(R.drawable.cup2);
                    starView3.setImageResource(R.drawable.cup3);
                    starView4.setImageResource(R.drawable.cup4);
                    starView5.setImageResource(R.drawable.cup5);
                    break;
                // Zero tags land here and leave every cup image as it was.
                default:
                    break;
                }
            }
        }
    }

    /**
     * Constructed with a reference to this activity. This is the callback that initData hands to
     * ApiClient.
     */
    private ResponseCallback<ResponseCampPersonInfo> personInfoCallback = new CampPersonInfoCallback(this);
}
