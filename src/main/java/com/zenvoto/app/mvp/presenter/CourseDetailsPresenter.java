/*
 * Loads a course's detail, its chapter sections, chapter list, chapter details and practices, and
 * toggles a collection. Each result goes back through the caller's Message. Most calls read the
 * request id from message.what and then overwrite what with a result code: 3 for course detail; 0
 * for chapter detail, chapter list and practices; 1 for sections; 7 for a failed collection
 * change; and usedTo for a successful one. getChapter and addCollection set the io and main-thread
 * schedulers themselves instead of using the dialog transformer.
 */
package com.zenvoto.app.mvp.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.ChapterDetail;
import com.zenvoto.app.Datatype.ChapterList;
import com.zenvoto.app.Datatype.ChapterPractices;
import com.zenvoto.app.Datatype.Detail;
import com.zenvoto.app.Datatype.MySection;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.CourseDetailsRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class CourseDetailsPresenter extends BasePresenter<CourseDetailsRepository> {
    private RxErrorHandler mErrorHandler;

    public CourseDetailsPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(CourseDetailsRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 获取课程详情信息，message.what 为请求的 id
     */
    public void getDetail(Message message) {
        // message.what carries the course id in and the result code out, so it must be set before
        // the call and is replaced only on success.
        mModel.getDetail(message.what).compose(RxUtil.processMainThreadWithDialog(this, message)).subscribe(new ErrorHandleSubscriber<Detail>(mErrorHandler) {
            @SuppressLint("LogNotTimber")
            @Override
            public void onNext(Detail detail) {
                if (detail.getStatus() != 0) {
                    onError(new ServiceException(detail.getResmsg(), detail.getStatus()));
                } else if (detail.getTotalrow() != 0) {
                    Bundle bundle = message.getData();
                    message.what = 3;
                    bundle.putString("money", detail.getData().getMoney());
                    bundle.putString("vipMoney", detail.getData().getVipMoney());
                    bundle.putInt("isBuy", detail.getData().getIsBuy());
                    bundle.putString("log", detail.getData().getLogo());
                    message.setData(bundle);
                    message.handleMessageToTargetUnrecycle();
                }

            }
        });
    }


    /**
     * 获取章节详情，普通视频类型
     */
    public void getchapterDetail(Message message) {
        // The reply handling matches getchapterDetailByMryl; the two differ only in the model
        // method called. Null data sends nothing back.
        mModel.getchapterDetail(message.what).compose(RxUtil.processMainThreadWithDialog(this, message)).subscribe(new ErrorHandleSubscriber<ChapterDetail>(mErrorHandler) {
            @Override
            public void onNext(ChapterDetail chapterDetail) {
                if (chapterDetail.getStatus() != 0) {
                    onError(new ServiceException(chapterDetail.getResmsg(), chapterDetail.getStatus()));
                } else if (chapterDetail.getData() != null) {
                    message.what = 0;
                    message.obj = chapterDetail;
                    message.handleMessageToTargetUnrecycle();
                }

            }
        });
    }

    /**
     * 获取章节详情，Mryl 视频类型
     */
    public void getchapterDetailByMryl(Message message) {
        mModel.getchapterDetailByMryl(message.what).compose(RxUtil.processMainThreadWithDialog(this, message)).subscribe(new ErrorHandleSubscriber<ChapterDetail>(mErrorHandler) {
            @Override
            public void onNext(ChapterDetail chapterDetail) {
                if (chapterDetail.getStatus() != 0) {
                    onError(new ServiceException(chapterDetail.getResmsg(), chapterDetail.getStatus()));
                } else if (chapterDetail.getData() != null) {
                    message.what = 0;
                    message.obj = chapterDetail;
                    message.handleMessageToTargetUnrecycle();
                }

            }
        });
    }

    /**
     * 获取章节信息，message.obj 为请求参数
     */
    public void getChapter(Message message) {
        // message.obj holds the request parameter as text. It is read here, before obj is replaced
        // by the section list.
        mModel.getChapter(message.obj.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandleSubscriber<List<MySection>>(mErrorHandler) {
            @Override
            public void onNext(List<MySection> sections) {
                // An empty list is treated as a parse failure and goes to the error handler. A
                // non-empty list is sent as what 1.
                if (sections.size() == 0) {
                    onError(new Throwable("数据解析错误"));
                } else {
                    message.what = 1;
                    message.obj = sections;
                    message.handleMessageToTargetUnrecycle();

                }
            }
        });
    }

    /**
     * 获取章节信息列表
     */
    public void getChapterList(Message message) {
        // What 0, with the ChapterList in obj, is sent only for a zero status and a non-zero
        // totalrow; otherwise nothing reaches the view.
        mModel.getChapterList(message.what).compose(RxUtil.processMainThreadWithDialog(this, message)).subscribe(new ErrorHandleSubscriber<ChapterList>(mErrorHandler) {
            @Override
            public void onNext(ChapterList chapterList) {
                if (chapterList.getStatus() != 0) {
                    onError(new ServiceException(chapterList.getResmsg(), chapterList.getStatus()));

                } else if (chapterList.getTotalrow() != 0) {
                    message.what = 0;
                    message.obj = chapterList;
                    message.handleMessageToTargetUnrecycle();

                }
            }
        });
    }

    /**
     * 获取每个章节的 练习信息
     */
    public void getchapterPractices(Message message, Map<String, Object> map) {
        // The practice query parameters come from the map, and the message only carries the reply.
        // A zero totalrow sends nothing.
        mModel.getchapterPractices(map).compose(RxUtil.processMainThreadWithDialog(this, message)).subscribe(new ErrorHandleSubscriber<ChapterPractices>(mErrorHandler) {
            @Override
            public void onNext(ChapterPractices chapterPractices) {
                if (chapterPractices.getStatus() != 0) {
                    onError(new ServiceException(chapterPractices.getResmsg(), chapterPractices.getStatus()));

                } else if (chapterPractices.getTotalrow() != 0) {
                    message.what = 0;
                    message.obj = chapterPractices;
                    message.handleMessageToTargetUnrecycle();
                }
            }
        });
    }

    public void addCollection(Message message,int id,int usedTo) {
        // message.what is passed as the first argument. usedTo is both sent to the server and used
        // as the success code, so the view can tell which action finished from the what it
        // receives.
        mModel.addCollection(message.what,id,usedTo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandleSubscriber<BaseCode>(mErrorHandler) {
            @SuppressLint("LogNotTimber")
            @Override
            public void onNext(BaseCode baseCode) {
                // On failure, what 7 is sent before the error reaches the handler, so the view
                // learns of the failure even though onError is called directly afterwards.
                if (baseCode.getStatus() != 0) {
                    message.what = 7;
                    message.handleMessageToTargetUnrecycle();
                    onError(new ServiceException(baseCode.getResmsg(), baseCode.getStatus()));
                }else{
                    message.what =usedTo;
                    message.handleMessageToTargetUnrecycle();
                }
            }

        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
