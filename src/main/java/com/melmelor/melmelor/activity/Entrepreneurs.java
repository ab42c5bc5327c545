/*
 * Shows one entrepreneur's profile page, identified by the "id" intent extra. initData fetches the
 * profile and fills the header texts, follow icon, success-case grid and a media pager of video
 * and image pages. Comments load separately in pages, with load-more, and are reloaded from page
 * one after a new comment is posted through the CommentSend popup. Taps on the header views call
 * the mobile number, open the resource list, toggle follow or show the WeChat dialog. initView
 * must run first, because it creates the adapters and the popup that initListener and the network
 * callbacks use.
 */
package com.melmelor.melmelor.activity;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.adapter.EntrepreneursCaseAdapter;
import com.melmelor.melmelor.adapter.EntrepreneursCommentsAdapter;
import com.melmelor.melmelor.bean.CommonBean;
import com.melmelor.melmelor.bean.EntUserInfo;
import com.melmelor.melmelor.bean.EntUserMessageInfo;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.customui.FolderTextView;
import com.melmelor.melmelor.dialog.WeChatNumberDialog;
import com.melmelor.melmelor.frigment.EntrepreneursVPFragment;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.pop.CommentSend;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.wanglu.photoviewerlibrary.PhotoViewer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

public class Entrepreneurs extends BaseActivity {


    @BindView(R.id.scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.rvCase)
    RecyclerView rvCase;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_heresource)
    TextView tvHeSource;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.layout_comment)
    LinearLayout mLayoutComment;
    @BindView(R.id.layout_comment_title)
    LinearLayout mLayoutCommentTitle;
    @BindView(R.id.layout_successcase)
    LinearLayout mSuccessCase;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bt_comment_send)
    Button btCommentSend;


    @BindView(R.id.brief)
    FolderTextView brief;
    @BindView(R.id.introduction1)
    FolderTextView introduction1;

    /**
     * Built in initBanner together with the media beans, one fragment per bean, and read through
     * the enclosing field by VpAdapter.getItem and the page listener.
     */
    private VpAdapter vpAdapter;

    private ArrayList<EntrepreneursVPFragment> fragments;

    private EntrepreneursCaseAdapter caseAdapter;

    private EntrepreneursCommentsAdapter commentsAdapter;

    private EditText editText;

    /**
     * Filled only when the profile response arrives, so it stays 0 until then; the contacts tap
     * dials it as decimal text.
     */
    private long mobile ;

    private String wechatNo ;

    /**
     * One-based comment page; commentRequest(true) resets it to 1, and load-more increments it
     * before requesting.
     */
    private int pageNo = 1;
    private String id;
    private CommentSend commentSend;
    private ArrayList<View> views;

    /**
     * Kept in step with the like icon by setUIisLike; the like tap sends its inverse.
     */
    private boolean isFollow ;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must happen before any @BindView field below is touched.
        ButterKnife.bind(this);
        appbar.setmLeft(this::finish);
        // Every request on this screen and the resource-list intent use this id.
        id = getIntent().getStringExtra("id");

        TextView tv_heresource = findViewById(R.id.tv_heresource);
        // The layout must give this view an AnimationDrawable background, or the cast throws;
        // start() runs the frame animation.
        AnimationDrawable background = (AnimationDrawable) tv_heresource
                .getBackground();
        background.start();



        // Both lists sit inside the NestedScrollView, so their own nested scrolling is turned off
        // and they scroll with the page.
        rvCase.setNestedScrollingEnabled(false);
        // Success cases are laid out in two vertical staggered columns.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvCase.setLayoutManager(manager);
        caseAdapter = new EntrepreneursCaseAdapter(this);
        rvCase.setAdapter(caseAdapter);

        rvComments.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        rvComments.setLayoutManager(linearLayoutManager);
        commentsAdapter = new EntrepreneursCommentsAdapter();
        rvComments.setAdapter(commentsAdapter);


        // Created before initListener, which registers the comment listener on it.
        commentSend = new CommentSend(this);



        // Runs last, because the listeners attach to the adapters and popup created above.
        initListener();
    }

    private void initListener() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page fragment gets the newly selected position, not only the visible one;
                // fragments exists by then, because pages only appear once initBanner has set the
                // adapter.
                for (EntrepreneursVPFragment fragment : fragments) {
                    fragment.onCheckedPos(position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is advanced before the request and taken back if it fails. finishLoadMore
                // runs when the response or the failure comes.
                pageNo++;
                commentRequest(false);
            }
        });


        // A tap on a case image opens the full-screen viewer over rvCase at the tapped index,
        // loading each page through Glide.
        caseAdapter.setOnImgClick((strings, posittion) -> {
            PhotoViewer.INSTANCE.setData(strings)
                    .setImgContainer(rvCase)
                    .setCurrentPage(posittion)
                    .setShowImageViewInterface(new PhotoViewer.ShowImageViewInterface() {
                        @Override
                        public void show(ImageView iv, String url) {
                            Glide.with(iv.getContext()).load(url).into(iv);
                        }
                    })
                    .start(Entrepreneurs.this);
        });

        commentSend.setOnCommentListener(new CommentSend.OnCommentListener() {
            @Override
            public void commentMsg(String str) {
                // Sending empty text only closes the popup and makes no request.
                if (TextUtils.isEmpty(str)){
                    commentSend.dismiss();
                    return;
                }
                //去提交发布留言请求数据

                NetClient.getNetInstance().publishEntMessage(str,id).enqueue(new UICallback() {
                    @Override
                    public void UIonFailure(Call call, IOException e) {
                        Toast.makeText(Entrepreneurs.this, "网络请求失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void UIonResponse(Call call, String json) throws JSONException {
                        Log.e("留言成功",json);

                        commentRequest(true);
                    }
                });
            }
        });
        


    }

    @Override
    protected void initData() {
        //请求资源 企业 用户信息
        NetClient.getNetInstance().getEntUserInfo(id).enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {
                Toast.makeText(Entrepreneurs.this, "网络请求失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void UIonResponse(Call call, String json) throws JSONException {
                Log.e("企业家信息",json);

                // The response is parsed with fastjson; everything below reads from its userInfo
                // and data parts.
                EntUserInfo entUserInfo = JSON.parseObject(json, EntUserInfo.class);
                EntUserInfo.DataBean.UserInfoBean userInfo = entUserInfo.getData().getUserInfo();


                appbar.setmTitle(userInfo.getName());
                tvName.setText(userInfo.getName());


                // Sex 0 selects 她 and any other value 他, so sex 1 gives the label 他的资源.
                String sex = (userInfo.getSex() == 0) ? "她" : "他";
                tvHeSource.setText(String.format("%s的资源",sex));
                tvPosition.setText(userInfo.getJobName());
                tvCompany.setText(userInfo.getEntName());

                brief.setText(String.format("简介：%s",userInfo.getEntIntro()));
                introduction1.setText(userInfo.getEntOperation());

                mobile = userInfo.getMobile();
                wechatNo = userInfo.getWechatNo();

                initBanner(userInfo);

                // The follow flag comes from the response and is applied to the flag and icon
                // together by setUIisLike.
                isFollow = entUserInfo.getData().getUserInfo().isIsFollow();

                setUIisLike(isFollow);

                //成功案例
                List<EntUserInfo.DataBean.EntSuccessCaseListBean> entSuccessCaseList = entUserInfo.getData().getEntSuccessCaseList();
                // The case list must be non-null here; an empty list hides the whole success-case
                // section.
                if (entSuccessCaseList.size() == 0){
                    mSuccessCase.setVisibility(View.GONE);
                }else {
                    mSuccessCase.setVisibility(View.VISIBLE);
                    caseAdapter.setList(entSuccessCaseList);
                }


            }
        });


        commentRequest(true);

    }

    /**
     * Builds the pager from the profile media. Videos come first as type 2, then images as type 1,
     * and a null list adds nothing. With one video and two images, page 0 is the video and pages 1
     * and 2 are the images.
     */
    private void initBanner(EntUserInfo.DataBean.UserInfoBean userInfo) {
        List<String> introImgs = userInfo.getIntroImg();
        List<String> introVideos = userInfo.getIntroVideo();

        ArrayList<CommonBean> commonBeans = new ArrayList<>();

        if (introVideos != null) {
            for (String introVideo : introVideos) {
                CommonBean commonBean = new CommonBean();
                commonBean.setType(2);
                commonBean.setUrlmark(introVideo);
                commonBeans.add(commonBean);
            }
        }
        if (introImgs != null) {
            for (String introImg : introImgs) {
                CommonBean commonBean = new CommonBean();
                commonBean.setType(1);
                commonBean.setUrlmark(introImg);
                commonBeans.add(commonBean);
            }
        }

        //设置ViewPager内容
        fragments = new ArrayList<>();

        for (CommonBean commonBean : commonBeans) {
            EntrepreneursVPFragment fragment = new EntrepreneursVPFragment();
            fragments.add(fragment);
        }
        // With this behavior only the current page's fragment is moved to the resumed state.
        vpAdapter = new VpAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, commonBeans, fragments);
        viewPager.setAdapter(vpAdapter);
    }

    //请求评论数据
    private  void commentRequest(boolean isR){

        if (isR){
            commentsAdapter.getList().clear();
            pageNo = 1;
        }


        NetClient.getNetInstance().getEntUserMessageList(id,pageNo).enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {
                refreshLayout.finishLoadMore();
                if (!isR) pageNo--;
            }

            @Override
            public void UIonResponse(Call call, String json) throws JSONException {
                refreshLayout.finishLoadMore();
                Log.e("评论数据",json);
                // The parsed page is handed to the adapter's setList; on a refresh the adapter's
                // list was cleared first.
                List<EntUserMessageInfo.DataBean> data = JSON.parseObject(json, EntUserMessageInfo.class).getData();
                commentsAdapter.setList(data);

            }
        });
    }


    /**
     * One handler for all the header taps, dispatched by view id.
     */
    @OnClick({R.id.tv_heresource,R.id.tv_like,R.id.tv_addWeChart,R.id.tv_written,R.id.bt_comment_send,R.id.layout_contacts})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.layout_contacts:
                callPhone(String.valueOf(mobile));
                break;
            case R.id.tv_heresource:
                // Opens MyPublishActivity with type 2 and this entrepreneur's id as publisherId.
                Intent intent = new Intent(this,MyPublishActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("publisherId",id);
                startActivity(intent);
                break;
            case R.id.tv_like:
                // Sends the inverted follow state. Only on success do the flag and icon take the
                // state that was sent; a failure only logs and leaves isFollow unchanged.
                final boolean follow = !isFollow;
                NetClient.getNetInstance().entCollect(id,follow).enqueue(new UICallback() {
                    @Override
                    public void UIonFailure(Call call, IOException e) {
                        Log.e("关注返回",e.toString());

                    }

                    @Override
                    public void UIonResponse(Call call, String json) throws JSONException {
                        Log.e("关注返回",json);
                        setUIisLike(follow);
                    }
                });
                break;

            case R.id.tv_written:
                commentSend.show(view);
                break;


            case R.id.tv_addWeChart:
                //获取微信号码
              new WeChatNumberDialog(wechatNo).show(getSupportFragmentManager(),"s");


        }
    }


    /**
     * Pairs media bean i with fragment i and hands the bean to the fragment as arguments when the
     * pager asks for that page.
     */
    class VpAdapter extends FragmentPagerAdapter {

        ArrayList<CommonBean> list;
        public VpAdapter(@NonNull FragmentManager fm, int behavior,ArrayList<CommonBean> list,ArrayList<EntrepreneursVPFragment> fragments) {
            super(fm, behavior);
            this.list = list;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The fragment comes from the activity's fragments field by index; both lists were
            // built together in initBanner, so they have the same length.
            CommonBean commonBean = list.get(position);
            EntrepreneursVPFragment fragment = fragments.get(position);
            //向vp设置参数
            Bundle bundle = new Bundle();
            // The fragment receives its media type, url mark and page index through this bundle.
            bundle.putInt("type",commonBean.getType());
            bundle.putString("urlMark",commonBean.getUrlmark());
            bundle.putInt("pos",position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // One page per media bean.
            return list.size();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_entrepreneurs;
    }


    @Override
    public void hideSoftKeyBox() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Service.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void showSoftKeyBox(EditText editText) {
        // Focus is requested first because the input method shows the keyboard only for the
        // focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        assert imm != null;
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

    }
    /**
     * Sets the follow flag and swaps the top drawable of tvLike between the liked and not-liked
     * icons.
     */
    private void setUIisLike(boolean b){
        isFollow = b;
        Drawable drawable = null;

            if (b){
                drawable = ContextCompat.getDrawable(this,R.mipmap.icon_like_a);
            }else {
                drawable = ContextCompat.getDrawable(this, R.mipmap.icon_dislike_a);
            }

        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; without this the icon would have empty bounds.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            tvLike.setCompoundDrawables(null,drawable,null,null);
        }
    }
}
