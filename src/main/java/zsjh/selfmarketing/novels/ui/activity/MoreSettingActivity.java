/*
 * Shows the reader's extra settings for one book: page-turn mode, per-book auto-buy and volume-key
 * paging. initData reads the current values from ReadSettingManager and PreferenceUtil into fields
 * and builds the page-mode dialog. initView copies those values onto the label and switches.
 * initListener wires the rows so that each change is both saved and shown on screen. Page-mode and
 * auto-buy changes also send an analytics event under the same event name, with the choice in a
 * "type" attribute.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import zsjh.selfmarketing.novels.R;
import zsjh.selfmarketing.novels.model.local.ReadSettingManager;
import zsjh.selfmarketing.novels.ui.base.BaseActivity;
import zsjh.selfmarketing.novels.ui.dialog.ReadPageModelDialog;
import zsjh.selfmarketing.novels.util.PreferenceUtil;

public class MoreSettingActivity extends BaseActivity {
    private static final String EXTRA_BOOK_ID = "extra_book_id";

    @BindView(R.id.more_setting_back)
    LinearLayout mBack;
    @BindView(R.id.more_setting_rl_page_model)
    RelativeLayout mRlPageMode;
    @BindView(R.id.more_setting_tv_page_mode)
    TextView mTvPageMode;
    @BindView(R.id.more_setting_rl_auto_buy)
    RelativeLayout mRlAutobuy;
    @BindView(R.id.more_setting_rl_volume)
    RelativeLayout mRlVolume;
    @BindView(R.id.more_setting_sc_light)
    SwitchCompat mScLight;
    @BindView(R.id.more_setting_sc_auto_buy)
    SwitchCompat mScAutobuy;
    @BindView(R.id.more_setting_sc_volume)
    SwitchCompat mScVolume;


    /**
     * Created in initData. initListener attaches its selection listener, and the page-mode row
     * opens it.
     */
    ReadPageModelDialog pageModelDialog;

    ReadSettingManager readConfig ;
    String bookId ;
    PreferenceUtil settings ;

    /**
     * Snapshot of stored values taken in initData. Only autoBuyOn and volumeOn are updated
     * afterwards, by their row listeners.
     */
    private boolean lightOn ;
    boolean autoBuyOn;
    boolean volumeOn ;


    /**
     * Entry point that passes the book id as an extra. FLAG_ACTIVITY_NEW_TASK lets callers start
     * it from a non-activity context.
     */
    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, MoreSettingActivity.class);
        intent
                .putExtra(EXTRA_BOOK_ID, bookId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_setting;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        settings = PreferenceUtil.getInstance();
        readConfig = ReadSettingManager.getInstance();

        /**数据**/
        lightOn = readConfig.isLightOn();
        // Auto-buy is stored per book, using the book id itself as the preference key, and
        // defaults to off.
        autoBuyOn = settings.getBoolean(bookId,false);
        volumeOn = readConfig.isVolumeTurnPage();
        /**dialog**/
        pageModelDialog = new ReadPageModelDialog(this);

    }

    @Override
    protected void initView() {
        super.initView();

        updatePageModeText();
        updateSwitches();

    }

    /**
     * Maps the stored mode to its label. Only 0, 1 and 3 are named; any other value leaves the
     * text as it was.
     */
    private void updatePageModeText() {
        int pageModel = readConfig.getPageMode();
        switch (pageModel) {
            case 0:
                mTvPageMode.setText("仿真");
                break;
            case 1:
                mTvPageMode.setText("覆盖");
                break;
            case 3:
                mTvPageMode.setText("无");
                break;
        }
    }

    private void updateSwitches() {
        mScLight.setChecked(lightOn);
        mScAutobuy.setChecked(autoBuyOn);
        mScVolume.setChecked(volumeOn);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The chosen mode is saved first, then the event and the label follow. A value other than
        // 0, 1 or 3 is still saved, but it changes neither the label nor sends an event.
        pageModelDialog.setOnPageModeSelectListener(new ReadPageModelDialog.OnPageModeSelectListener() {
            @Override
            public void onSelect(int pageModel) {
                readConfig.setPageMode(pageModel);
                switch (pageModel) {
                    case 0:
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("type", "翻页模式-仿真");
                        MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", map1);
                        mTvPageMode.setText("仿真");
                        break;

                    case 1:
                        HashMap<String, String> map2 = new HashMap<>();
                        map2.put("type", "翻页模式-覆盖");
                        MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", map2);
                        mTvPageMode.setText("覆盖");
                        break;

                    case 3:
                        HashMap<String, String> map3 = new HashMap<>();
                        map3.put("type", "翻页模式-无");
                        MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", map3);
                        mTvPageMode.setText("无");
                        break;
                }
            }
        });



        // Relies on pageModelDialog having been created in initData before the listeners are
        // wired.
        mRlPageMode.setOnClickListener(v -> pageModelDialog.show());

        // Each tap flips the flag (off becomes on and the reverse), shows it on the switch and
        // writes it under bookId. Reopening for the same book therefore shows the new state.
        mRlAutobuy.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "自动购买下一章");
            MobclickAgent.onEvent(getBaseContext(), "阅读器更多设置", map);
            if (autoBuyOn) {
                autoBuyOn = false;
            } else {
                autoBuyOn = true;
            }
            mScAutobuy.setChecked(autoBuyOn);
            settings.putBoolean(bookId, autoBuyOn);
        });

        // Same flip-and-save pattern, but the value is stored globally through ReadSettingManager
        // instead of per book, and no analytics event is sent.
        mRlVolume.setOnClickListener(v -> {
            if (volumeOn) {
                volumeOn = false;
            } else {
                volumeOn = true;
            }
            mScVolume.setChecked(volumeOn);
            readConfig.setVolumeTurnPage(volumeOn);
        });
    }
}
