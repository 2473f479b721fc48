/*
 * Runs a full-screen advert with a five-second countdown before opening MainActivity. initData
 * first fills a non-looping banner with at most one saved advert, then starts the timer. Three
 * exits end the screen, and each cancels the shared timer before it opens MainActivity and
 * finishes: the countdown running out, a tap on the skip layout, or a tap on an advert that has a
 * link. Only the advert tap passes the chosen AdverBean and flags to MainActivity.
 */
package com.norvira.vdf.welcome;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.StatusBarUtil;
import com.norvira.vdf.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuangGaoActivity extends BaseActivity{
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_going)
    LinearLayout llGoing;
    /**
     * The three exits share this timer and cancel it first, so the countdown cannot later open
     * MainActivity a second time.
     */
    private CountDownTimer timer;
    @Override
    protected int getLayoutView() {
        return R.layout.guanggao;
    }

    @Override
    protected void initView(View v) {
        StatusBarUtil.transparencyBar(this);
    }

    private void initadver(){
        // Only the last saved advert is shown; for example, with three saved entries only index 2
        // goes in. An empty saved list leaves the banner with no pages.
        List<AdverBean> adverList = SPUtils.getadver();
        List<AdverBean> adverBeenlist=new ArrayList<>();
        if(adverList.size()>0){
            adverBeenlist.add(adverList.get(adverList.size()-1));
        }
        // Looping is off, which fits a banner that holds at most one page.
        convenientBanner.setCanLoop(false);
        convenientBanner.setPages(
                new CBViewHolderCreator<AdverHolderView>() {
                    @Override
                    public AdverHolderView createHolder() {
                        return new AdverHolderView();
                    }
                }, adverBeenlist)
        .setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap on an advert with an empty link does nothing, and the countdown keeps
                // running.
                if(!adverBeenlist.get(position).getLink().isEmpty()){
                    timer.cancel();
                    Bundle bundle=new Bundle();
                    // MainActivity gets the advert under "adver", along with page 1 and onclick
                    // true.
                    bundle.putSerializable("adver",adverBeenlist.get(position));
                    bundle.putInt("page",1);
                    bundle.putBoolean("onclick",true);
                    ActivityUtil.next(activity,MainActivity.class,bundle);
                    finish();
                }
            }
        })
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }
    @Override
    protected void initData() {
        initadver();
        // Lasts 5000 ms and ticks every 1000 ms. Integer division gives whole seconds, so 3999 ms
        // left shows "(3)".
        timer=new CountDownTimer(5000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvNum.setText("("+millisUntilFinished/1000+")");

            }

            @Override
            public void onFinish() {
                timer.cancel();
                ActivityUtil.next(GuangGaoActivity.this,MainActivity.class);
                finish();
            }
        };
        timer.start();
        // The skip layout leaves at once without waiting for onFinish.
        llGoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
                ActivityUtil.next(GuangGaoActivity.this,MainActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen and then ends the whole process. Any RuntimeException from
        // System.exit is ignored.
        super.onBackPressed();
        try {
            System.exit(0);
        }catch (RuntimeException e){}
    }
}
