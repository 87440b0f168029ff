// Stand-in for the later support library's FragmentManager.getFragments(), absent from support-v4 r7: the active fragments (nulls where removed).
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentListCompat {
	public static List<Fragment> getFragments(FragmentManager fm) {
		List<Fragment> active = ((FragmentManagerImpl) fm).mActive;
		return active != null ? active : new ArrayList<Fragment>();
	}
}
