/*
 * Empty abstract base that the education fragments extend from BaseFragment.
 */
package cn.welretia.education.ui.base;

import cn.welretia.common.core.ui.base.BaseFragment;

public abstract class EducationBaseFragment extends BaseFragment {


}
