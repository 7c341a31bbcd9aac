/*
 * Supplies one fragment page per position in the inclusive range from startPosition to
 * endPosition, and page p shows the fragment for startPosition + p. For example, a start of 3 and
 * an end of 5 gives three pages for positions 3, 4 and 5.
 */
package cn.welretia.education.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.welretia.education.ui.fragment.ClassroomDetailFragment;

public class ClassroomDetailPagerAdapter extends FragmentPagerAdapter {
    private int startPosition;
    private int endPosition;

    public ClassroomDetailPagerAdapter(FragmentManager fm, int startPosition, int endPosition) {
        super(fm);
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    @Override
    public Fragment getItem(int position) {
        return ClassroomDetailFragment.newInstance(startPosition + position);
    }

    @Override
    public int getCount() {
        // Counts both ends of the range, so equal start and end give one page.
        return endPosition - startPosition + 1;
    }
}
