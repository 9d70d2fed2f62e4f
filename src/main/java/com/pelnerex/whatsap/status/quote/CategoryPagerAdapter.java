/*
 * Supplies a ViewPager with nine pages, one language category list each, creating a new fragment
 * in getItem for the requested position so that page order follows the switch cases.
 */
package com.pelnerex.whatsap.status.quote;

public final class CategoryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public CategoryPagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        // The 9 matches cases 0 to 8 of getItem(int), so adding or dropping a case means changing this
        // number too.
        return 9;
    }

    @Override
    public final android.support.v4.app.Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment yet for the position, so
        // each case builds a new instance rather than reusing one.
        switch (position) {
            case 0:
                return new EnglishCategoryFragment();

            case 1:
                return new HindiCategoryFragment();

            case 2:
                return new MarathiCategoryFragment();

            case 3:
                return new PunjabiCategoryFragment();

            case 4:
                return new GujaratiCategoryFragment();

            case 5:
                return new TamilCategoryFragment();

            case 6:
                return new TeluguCategoryFragment();

            case 7:
                return new KannadaCategoryFragment();

            case 8:
                return new BanglaCategoryFragment();

            // Any position outside 0 to 8 gets null instead of a fragment.
            default:
                return null;
        }
    }
}
