package com.pelnerex.whatsap.status.quote;

/**
 * Maps positions 0 to 8 to one newly built fragment each, in the order of the cases below.
 */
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
        // Nothing is cached here, so every call constructs a fresh fragment.
        switch (position) {
            case 0:
                EnglishCategoryFragment englishCategoryFragment = new EnglishCategoryFragment();
                return englishCategoryFragment;

            case 1:
                HindiCategoryFragment hindiCategoryFragment = new HindiCategoryFragment();
                return hindiCategoryFragment;

            case 2:
                MarathiCategoryFragment marathiCategoryFragment = new MarathiCategoryFragment();
                return marathiCategoryFragment;

            case 3:
                PunjabiCategoryFragment punjabiCategoryFragment = new PunjabiCategoryFragment();
                return punjabiCategoryFragment;

            case 4:
                GujaratiCategoryFragment gujaratiCategoryFragment = new GujaratiCategoryFragment();
                return gujaratiCategoryFragment;

            case 5:
                TamilCategoryFragment tamilCategoryFragment = new TamilCategoryFragment();
                return tamilCategoryFragment;

            case 6:
                TeluguCategoryFragment teluguCategoryFragment = new TeluguCategoryFragment();
                return teluguCategoryFragment;

            case 7:
                KannadaCategoryFragment kannadaCategoryFragment = new KannadaCategoryFragment();
                return kannadaCategoryFragment;

            case 8:
                BanglaCategoryFragment banglaCategoryFragment = new BanglaCategoryFragment();
                return banglaCategoryFragment;

            default:
                return null;
        }
    }
}
