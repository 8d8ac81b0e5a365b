package agc.pleasure.gui;

/**
 * What TagSearchFrame needs from a tag selector (button or image mode): close every open tag list
 * box, then look up a tag by its title.
 */
public interface TagSelectorBase {

  public void AllListBoxClose();

  public void searchTagTitle(String title);
}
