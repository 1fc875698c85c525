/*
 * Shows either an "add category" view or a pill holding the chosen category's name, flipping
 * between them as a ViewAnimator. Its state lives in two BehaviorSubjects that callers feed
 * through the returned observers. A category sets the pill text and switches to the pill child.
 * The enabled flag restyles the pill and turns clicks on both views on or off. Clicks on either
 * view come out of one merged observable. On save and restore, the subjects' last values go
 * through a parcel and are pushed back in, which runs the same view updates again.
 */
package com.cydanix.discussions.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.jakewharton.rxbinding.view.RxView;
import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.rx.RxFunctions;
import com.cydanix.discussions.R;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class ChooseCategoryView extends ViewAnimator {

    /**
     * The child index shown once a category arrives; which view that is depends on the child order
     * in choose_category_view.
     */
    private static final int VIEW_CATEGORY_PILL = 1;

    private View addCategoryView;

    private View categoryPillView;

    private TextView categoryPillTextView;

    private View categoryPillCloseIcon;

    /**
     * Holds the latest category. Being a BehaviorSubject, it replays that category to later
     * subscribers and lets onSaveInstanceState read it back.
     */
    private BehaviorSubject<Category> categoryChangedSubject = BehaviorSubject.create();

    /**
     * Holds the latest enabled flag. It stays empty until a caller or a restore pushes a value.
     */
    private BehaviorSubject<Boolean> categorySelectionEnabledSubject = BehaviorSubject.create();

    public ChooseCategoryView(Context context) {
        this(context, null);
    }

    public ChooseCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    private void initialize() {
        // The views must be looked up before the subscriptions below, because those subscriptions
        // reach into these fields.
        inflate(getContext(), R.layout.choose_category_view, this);
        addCategoryView = findViewById(R.id.add_category);
        categoryPillView = findViewById(R.id.category_pill);
        categoryPillTextView = (TextView) findViewById(R.id.category_pill_text);
        categoryPillCloseIcon = findViewById(R.id.category_pill_close_icon);

        // Null categories are dropped here, so pushing null neither changes the text nor switches
        // back to the add view.
        categoryChangedSubject.filter(RxFunctions.isNotNull()).subscribe(new Action1<Category>() {
            @Override
            public void call(Category category) {
                categoryPillTextView.setText(category.getName());
                setDisplayedChild(VIEW_CATEGORY_PILL);

            }
        });

        categorySelectionEnabledSubject.filter(RxFunctions.isNotNull()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean enabled) {
                // The close icon is shown only while selection is enabled. Disabling also changes
                // the pill background and text colour and makes both views ignore clicks.
                categoryPillCloseIcon.setVisibility(enabled ? VISIBLE : GONE);
                categoryPillView.setBackgroundResource(enabled ? R.drawable.category_picker_item_bg : R.drawable.category_picker_item_disabled_bg);
                int textColorId = enabled ? R.color.wikia_color_1 : R.color.wikia_color_4;
                int textColor = ContextCompat.getColor(getContext(), textColorId);
                categoryPillTextView.setTextColor(textColor);
                addCategoryView.setEnabled(enabled);
                categoryPillView.setEnabled(enabled);
            }
        });
    }

    public Observable<Void> addCategoryClicksObservable() {
        // Taps on the add view and on the pill are merged, so subscribers get the same signal
        // whichever view is showing.
        return Observable.merge(RxView.clicks(addCategoryView), RxView.clicks(categoryPillView));
    }

    public Observer<Category> getCategoryChangedObserver() {
        return categoryChangedSubject;
    }

    public Observable<Category> getCategoryChangedObservable() {
        return categoryChangedSubject;
    }

    public Observer<Boolean> getCategorySelectionEnabledObserver() {
        return categorySelectionEnabledSubject;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        // Until a flag is pushed the view is enabled, as views are by default.
        return new CategorySavedState(state, categoryChangedSubject.getValue(), !Boolean.FALSE.equals(categorySelectionEnabledSubject.getValue()));
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof CategorySavedState) {
            CategorySavedState savedState = (CategorySavedState) state;
            // The base state is restored first. The saved values are then pushed through the
            // subjects, so the views update through the same subscriptions as a normal change.
            super.onRestoreInstanceState(savedState.getSuperState());
            categoryChangedSubject.onNext(savedState.category);
            categorySelectionEnabledSubject.onNext(savedState.isEnabled);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Carries the category and enabled flag across a saved-state parcel. The fields are read in
     * the same order they are written.
     */
    private static class CategorySavedState extends BaseSavedState {

        public static final Parcelable.Creator<CategorySavedState> CREATOR =
                new Parcelable.Creator<CategorySavedState>() {
                    @Override
                    public CategorySavedState createFromParcel(Parcel in) {
                        return new CategorySavedState(in);
                    }

                    @Override
                    public CategorySavedState[] newArray(int size) {
                        return new CategorySavedState[size];
                    }
                };

        private final Category category;

        private final boolean isEnabled;

        public CategorySavedState(Parcelable superState, Category category, boolean enabled) {
            super(superState);
            this.category = category;
            isEnabled = enabled;
        }

        public CategorySavedState(Parcel in) {
            super(in);
            // The category goes through Java serialization, so Category must be Serializable for
            // writeToParcel to work.
            this.category = (Category) in.readSerializable();
            // The flag is stored as an int: 1 means enabled, 0 means disabled.
            isEnabled = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSerializable(category);
            out.writeInt(isEnabled ? 1 : 0);
        }
    }
}
