/*
 * Wires PersonalInformationActivity to its layout: the constructor looks up the head image, the
 * seven row text views and eight tappable rows by id, and sends every tap to the activity's single
 * OnClick method. unbind reverses this by clearing the injected fields and listeners, and it may
 * run only once. Each lookup fails at once with the given description if a view id is missing from
 * the layout.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

/**
 * Keeps the target and each clickable view so that unbind can detach the listeners later.
 */
public class PersonalInformationActivity_ViewBinding implements Unbinder {
    private PersonalInformationActivity target;

    private View viewOnHead;
    private View viewOnName;
    private View viewOnGrade;
    private View viewOnTeacherInCharge;
    private View viewOnDiscipline;
    private View viewOnTeachingMaterialVersion;
    private View viewOnRegion;
    private View viewOnPhone;

    /**
     * Searches the whole window's decor view, so the activity's content view must already be set.
     */
    @UiThread
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent; the quoted text names the field or method
        // in that error.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.Personal_Data_head, "field 'mImageView'", ImageView.class);
        viewOnHead = Utils.findRequiredView(source, R.id.Personal_Data_OnHead, "method 'OnClick'");
        // DebouncingOnClickListener drops repeat taps that arrive before its reset runs, so a
        // double tap opens one dialog or screen.
        viewOnHead.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        viewOnName = Utils.findRequiredView(source, R.id.Personal_Data_OnName, "method 'OnClick'");
        viewOnName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        viewOnGrade = Utils.findRequiredView(source, R.id.Personal_Data_OnGrade, "method 'OnClick'");
        viewOnGrade.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        viewOnTeacherInCharge = Utils.findRequiredView(source, R.id.Personal_Data_OnThe_teacher_in_charge, "method 'OnClick'");
        viewOnTeacherInCharge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        viewOnDiscipline = Utils.findRequiredView(source, R.id.Personal_Data_OnDiscipline, "method 'OnClick'");
        viewOnDiscipline.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        viewOnTeachingMaterialVersion = Utils.findRequiredView(source, R.id.Personal_Data_OnThe_teaching_material_version, "method 'OnClick'");
        viewOnTeachingMaterialVersion.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        viewOnRegion = Utils.findRequiredView(source, R.id.Personal_Data_OnRegion, "method 'OnClick'");
        viewOnRegion.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        viewOnPhone = Utils.findRequiredView(source, R.id.Personal_Data_OnPhone, "method 'OnClick'");
        viewOnPhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });

        // The order here produces the indices that setView and showPickerView rely on: 0 for name
        // through 6 for phone, with region at 5.
        target.mTextView = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.Personal_Data_name, "field 'mTextView'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Personal_Data_Grade, "field 'mTextView'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Personal_Data_The_teacher_in_charge, "field 'mTextView'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Personal_Data_Discipline, "field 'mTextView'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Personal_Data_The_teaching_material_version, "field 'mTextView'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Personal_Data_Region, "field 'mTextView'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Personal_Data_Phone, "field 'mTextView'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second call throw instead of touching fields that are
        // already null.
        this.target = null;

        // After unbind, code that reads mImageView or mTextView on the activity gets null.
        target.mImageView = null;
        target.mTextView = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the activity.
        viewOnHead.setOnClickListener(null);
        viewOnHead = null;
        viewOnName.setOnClickListener(null);
        viewOnName = null;
        viewOnGrade.setOnClickListener(null);
        viewOnGrade = null;
        viewOnTeacherInCharge.setOnClickListener(null);
        viewOnTeacherInCharge = null;
        viewOnDiscipline.setOnClickListener(null);
        viewOnDiscipline = null;
        viewOnTeachingMaterialVersion.setOnClickListener(null);
        viewOnTeachingMaterialVersion = null;
        viewOnRegion.setOnClickListener(null);
        viewOnRegion = null;
        viewOnPhone.setOnClickListener(null);
        viewOnPhone = null;
    }
}
