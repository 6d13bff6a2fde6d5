/*
 * Links ChangeLanguageActivity's title, back icon and ad container fields to views in source, and
 * sends clicks on the back icon and all nine language views to its onClick. Only tvTitle, ivBack
 * and rlAds become fields. The language views are looked up just to receive debouncing listeners,
 * and are held here so that unbind can detach them. unbind nulls the fields, clears each listener
 * and refuses a second call.
 */
package com.fenvovan.duplicatecontactmerger.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvovan.duplicatecontactmerger.R;

public class ChangeLanguageActivity_ViewBinding implements Unbinder {
    private ChangeLanguageActivity target;

    /**
     * Each of these view fields is this binding's only reference to its language view, since the
     * activity declares no field for it.
     */
    private View viewTvEnglish;
    private View viewIvBack;
    private View viewTvGerman;
    private View viewTvFrench;
    private View viewTvHindi;
    private View viewTvLithuanian;
    private View viewTvSpanish;
    private View viewTvPortuguese;
    private View viewTvChinese;
    private View viewTvJapanese;

    @UiThread
    public ChangeLanguageActivity_ViewBinding(final ChangeLanguageActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // ivBack is both a field and a click source, so it is found once, cast into the field and
        // given the listener.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        // The description names only the method, since no field receives this view; if tvEnglish
        // is missing, the lookup fails with that text.
        view = Utils.findRequiredView(source, R.id.tvEnglish, "method 'onClick'");
        viewTvEnglish = view;
        // Every listener forwards the clicked view itself, so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGerman, "method 'onClick'");
        viewTvGerman = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSpanish, "method 'onClick'");
        viewTvSpanish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFrench, "method 'onClick'");
        viewTvFrench = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHindi, "method 'onClick'");
        viewTvHindi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvLithuanian is bound the same way as the other language views; onClick decides which
        // code it sets.
        view = Utils.findRequiredView(source, R.id.tvLithuanian, "method 'onClick'");
        viewTvLithuanian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The listeners are attached in an order that differs from the field order above; the
        // order does not change which handler runs.
        view = Utils.findRequiredView(source, R.id.tvJapanese, "method 'onClick'");
        viewTvJapanese = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPortuguese, "method 'onClick'");
        viewTvPortuguese = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChinese, "method 'onClick'");
        viewTvChinese = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeLanguageActivity target = this.target;
        // A null target shows that unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.rlAds = null;

        // All ten listeners are cleared, including those on views that never had an activity
        // field, and every kept reference is nulled.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvEnglish.setOnClickListener(null);
        viewTvEnglish = null;
        viewTvGerman.setOnClickListener(null);
        viewTvGerman = null;
        viewTvSpanish.setOnClickListener(null);
        viewTvSpanish = null;
        viewTvFrench.setOnClickListener(null);
        viewTvFrench = null;
        viewTvHindi.setOnClickListener(null);
        viewTvHindi = null;
        viewTvLithuanian.setOnClickListener(null);
        viewTvLithuanian = null;
        viewTvJapanese.setOnClickListener(null);
        viewTvJapanese = null;
        viewTvPortuguese.setOnClickListener(null);
        viewTvPortuguese = null;
        viewTvChinese.setOnClickListener(null);
        viewTvChinese = null;
    }
}
