/*
 * Connects ExercisesActivity's annotated fields to views found under a source view, and sends taps
 * on four of them to its OnClick. Each clickable view is kept in a field so that unbind can remove
 * its listener. unbind also clears the activity's view references, so the activity no longer holds
 * those views afterwards. The lists are built in the id order that the activity's indexes rely on.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.zenvoto.app.R;
import com.winton.bottomnavigationview.NavigationView;

public class ExercisesActivity_ViewBinding implements Unbinder {
  private ExercisesActivity target;

  /**
   * Holds the question image so unbind can detach its click listener. The other three view fields
   * below do the same for the collect text, the course button and the answer image.
   */
  private View view2131230804;

  private View view2131230803;

  private View view2131230792;

  private View view2131230798;

  @UiThread
  public ExercisesActivity_ViewBinding(ExercisesActivity target) {
    // Searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExercisesActivity_ViewBinding(final ExercisesActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a NavigationView, naming the field in the
    // message.
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.Exercises_NavigationView, "field 'mNavigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.Exercises_question, "field 'mImageView' and method 'OnClick'");
    target.mImageView = Utils.castView(view, R.id.Exercises_question, "field 'mImageView'", ImageView.class);
    view2131230804 = view;
    // The debouncing listener ignores further taps until it re-enables itself after the one being
    // handled, then forwards the view to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Exercises_isCollection, "field 'mTextCollect' and method 'OnClick'");
    target.mTextCollect = Utils.castView(view, R.id.Exercises_isCollection, "field 'mTextCollect'", TextView.class);
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Exercises_Button, "field 'mButton' and method 'OnClick'");
    target.mButton = Utils.castView(view, R.id.Exercises_Button, "field 'mButton'", Button.class);
    view2131230792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.answerContent = Utils.findRequiredViewAsType(source, R.id.Exercises_answerContent, "field 'answerContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Exercises_answerUrl, "field 'mImageanswerUrl' and method 'OnClick'");
    target.mImageanswerUrl = Utils.castView(view, R.id.Exercises_answerUrl, "field 'mImageanswerUrl'", ImageView.class);
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mIjkVideoView = Utils.findRequiredViewAsType(source, R.id.Exercises_video, "field 'mIjkVideoView'", IjkVideoView.class);
    // Two entries, in the same order as tab indexes 0 and 1.
    target.mViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.Exercises__item0, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.Exercises__item1, "field 'mViews'"));
    target.mBriefIntroduction = Utils.listOf(
        Utils.findRequiredView(source, R.id.Exercises_brief_introduction, "field 'mBriefIntroduction'"), 
        Utils.findRequiredView(source, R.id.Exercises_The_answer_to_parse, "field 'mBriefIntroduction'"));
    // Six text views, whose positions 0 to 5 setView writes by index.
    target.mTextViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.AdailyPracticeAdapter_name, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.AdailyPracticeAdapter_teacher, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.AdailyPracticeAdapter_grade, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.AdailyPracticeAdapter_subject, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.AdailyPracticeAdapter_material, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.AdailyPracticeAdapter_updateTime, "field 'mTextViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ExercisesActivity target = this.target;
    // A second call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationView = null;
    target.mImageView = null;
    target.mTextCollect = null;
    target.mButton = null;
    target.answerContent = null;
    target.mImageanswerUrl = null;
    target.mIjkVideoView = null;
    target.mViews = null;
    target.mBriefIntroduction = null;
    target.mTextViews = null;

    // Listeners are removed after the fields are cleared; the saved view references are the only
    // way back to those views here.
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}
