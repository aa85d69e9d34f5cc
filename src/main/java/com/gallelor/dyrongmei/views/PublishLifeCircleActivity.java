/*
 * Lets the user write text and attach pictures or videos, uploading each chosen file at once and
 * keeping the returned URLs in a list shown in a three-column grid. Publishing does not call the
 * server itself. It posts a PublishLifeCircleEvent over EventBus carrying the opener's
 * fragmentUUID, the text and a copy of the URL list. The page then stays open until a
 * ClosePublishLifeCircleEvent arrives. The activity registers on EventBus in onBindView and
 * unregisters in onDestroy, so it only receives that close event while it is alive.
 */
package com.gallelor.dyrongmei.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;

import com.gallelor.dyrongmei.adapter.AddPictureAdapter;
import com.gallelor.dyrongmei.api.UploadPicApi;
import com.gallelor.dyrongmei.api.http.model.HttpData;
import com.gallelor.dyrongmei.base.DYBindingActivity;
import com.gallelor.dyrongmei.databinding.ActivityPublishLifeCircleBinding;
import com.gallelor.dyrongmei.event.ClosePublishLifeCircleEvent;
import com.gallelor.dyrongmei.event.PublishLifeCircleEvent;
import com.gallelor.dyrongmei.utils.DYSharedPUtils;
import com.gallelor.dyrongmei.utils.GlideEngine;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布生活圈（页面的 publishLifeCircle 打开，extra：fragmentUUID 打开本页的页面标识）
 */
public class PublishLifeCircleActivity extends DYBindingActivity<ActivityPublishLifeCircleBinding> {

    // 打开本页的 MainFragment 标识，发布结果只回给它
    private String fragmentUUID = "";
    // 已上传的图片地址
    private final List<String> uploadUrls = new ArrayList<>();
    // 图片列表适配器
    private AddPictureAdapter addPictureAdapter;

    @Override
    protected ActivityPublishLifeCircleBinding getBinding(LayoutInflater inflater) {
        return ActivityPublishLifeCircleBinding.inflate(inflater);
    }

    @Override
    protected void onBindView() {
        // Guarded because EventBus throws if the same subscriber registers twice, for example if
        // onBindView runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            // 注册事件
            EventBus.getDefault().register(this);
        }
        // A missing extra leaves fragmentUUID as the empty string, so the posted event still
        // carries a non-null id.
        String uuid = getIntent().getStringExtra("fragmentUUID");
        if (uuid != null) {
            fragmentUUID = uuid;
        }

        // 返回
        binding.titleBar.getLeftImageButton().setOnClickListener(v -> finish());
        // 发布
        binding.titleBar.getRightTextView().setOnClickListener(v -> publish());

        // 显示输入的字数
        binding.tvContentLength.setText(String.valueOf(binding.etContent.length()));
        // The count is recomputed from the whole Editable after every edit, paste or delete
        // included; the other two callbacks are left empty because only the final length matters.
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.tvContentLength.setText(String.valueOf(s.length()));
            }
        });

        // 图片列表，长按删除一张
        addPictureAdapter = new AddPictureAdapter(uploadUrls);
        // position indexes uploadUrls directly; the removed URL is simply absent from the next
        // published event, and no request is made to the server.
        addPictureAdapter.setOnOperationListener(position -> {
            uploadUrls.remove(position);
            // 全部重新绑定，每项记住的位置随之更新
            addPictureAdapter.notifyDataSetChanged();
        });
        // Three columns, so for example seven pictures fill two full rows and one cell of a third.
        binding.rvPicture.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvPicture.setAdapter(addPictureAdapter);

        // 选择图片 / 视频
        binding.ivAddPicture.setOnClickListener(v -> chooseResource(SelectMimeType.ofImage()));
        // Videos take the same uploadPic path as images and land in the same URL list.
        binding.ivAddVideo.setOnClickListener(v -> chooseResource(SelectMimeType.ofVideo()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the check in onBindView so that an unregister only happens for a subscriber that
        // is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 收到H5关闭页面事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePublishLifeCircleEvent(ClosePublishLifeCircleEvent event) {
        // Any ClosePublishLifeCircleEvent closes this page; the event's contents are not looked
        // at.
        finish();
    }

    // 发布：把文字和图片地址交给打开本页的页面，页面处理完再通过 closePublishLifeCircle 关闭本页
    private void publish() {
        // Text and URLs are read at tap time, so uploads finished before the tap are included;
        // empty text or an empty list is still posted as is.
        PublishLifeCircleEvent event = new PublishLifeCircleEvent();
        event.setFragmentUUID(fragmentUUID);
        event.setContent(binding.etContent.getText().toString());
        // A new list, so removals or later uploads on this page do not change what the receiver
        // was handed.
        event.setPictureUrls(new ArrayList<>(uploadUrls));
        EventBus.getDefault().post(event);
    }

    // 打开相册选择图片或视频，选中的逐个上传
    private void chooseResource(int mimeType) {
        PictureSelector.create(this)
                .openGallery(mimeType)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null result is treated the same as choosing nothing.
                        if (result == null) {
                            return;
                        }
                        for (LocalMedia localMedia : result) {
                            // Each file starts its own request, so uploads run in parallel and
                            // URLs are appended in the order the server replies, not the order
                            // they were picked.
                            uploadPic(new File(localMedia.getRealPath()));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    // 上传图片，成功后加入列表
    private void uploadPic(File imgFile) {
        // The token is read for every upload, so a login change between picks takes effect on the
        // next file.
        String token = DYSharedPUtils.getString("app_token");
        EasyHttp.post(this)
                .api(new UploadPicApi(imgFile).setAuthorization(token))
                .request(new OnUpdateListener<HttpData<String>>() {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Success needs both HTTP status 200 and business code 1; anything else
                        // toasts the server's message and adds nothing to the list.
                        if (result.getStatus() == 200 && result.getCode() == 1) {
                            uploadUrls.add(result.getData());
                            addPictureAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }
}
