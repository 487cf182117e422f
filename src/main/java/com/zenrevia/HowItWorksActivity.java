/*
 * Pages through the step images in a ViewPager and keeps a row of circle views in step with the
 * page shown. onCreate binds the layout, gathers the circles in page order, attaches
 * StepsPagerAdapter over mResources and adds a page listener that calls markCircle. It then marks
 * circle 0 itself for the first page. mResources and circles have to stay the same length and in
 * the same order, because a page position indexes both.
 */
package com.zenrevia;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrevia.databinding.ActivityHowItWorksBinding;

/**
 * "Como funciona": one page per step image, with a row of circles marking the current page.
 */
public class HowItWorksActivity extends AppCompatActivity {

    String tag = "HowItWorksActivity";
    ActivityHowItWorksBinding binding;
    ImageView[] circles;

    /**
     * getCount returns this array's length, so adding a step means adding an image here and a
     * matching circle view to the layout and to the circles array.
     */
    int[] mResources = {
            R.mipmap.step1,
            R.mipmap.step2,
            R.mipmap.step3,
            R.mipmap.step4,
            R.mipmap.step5,
            R.mipmap.step6,
            R.mipmap.step7,
            R.mipmap.step8,
            R.mipmap.step9,
            R.mipmap.step10,
            R.mipmap.step11
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHowItWorksBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Array index i must be the circle for page i, because markCircle compares each index with
        // the page position.
        circles = new ImageView[]{binding.ivCircle1, binding.ivCircle2, binding.ivCircle3,
                binding.ivCircle4, binding.ivCircle5, binding.ivCircle6, binding.ivCircle7,
                binding.ivCircle8, binding.ivCircle9, binding.ivCircle10, binding.ivCircle11};

        binding.pager.setAdapter(new StepsPagerAdapter());
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.i(tag, "page=" + position);
                markCircle(position);
            }
        });
        // The first page is marked here directly so the row is correct before any page change is
        // reported.
        markCircle(0);
    }

    /**
     * The current page's circle is selected and opaque, the others are not.
     */
    void markCircle(int position) {
        // For position 2, circle 2 is selected with alpha 1 and the other ten are unselected at
        // 0.3. A position with no matching circle leaves every circle dimmed and nothing is
        // thrown.
        for (int i = 0; i < circles.length; i++) {
            boolean current = i == position;
            circles[i].setSelected(current);
            circles[i].setAlpha(current ? 1f : 0.3f);
        }
    }

    class StepsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough to match them.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // attachToRoot is false so inflate returns the item view rather than the container;
            // the view is added to the container by hand below and returned as the key.
            View itemView = getLayoutInflater().inflate(R.layout.pager_item, container, false);
            ImageView imageView = itemView.findViewById(R.id.imageView);
            imageView.setImageResource(mResources[position]);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the view added in instantiateItem, so removing it undoes that add.
            container.removeView((View) object);
        }
    }
}
