// Stand-in for MagicIndicator's IPagerNavigator: the view a MagicIndicator shows and moves with the pager.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
