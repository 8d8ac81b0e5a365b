package agc.tool.capture;

/**
 * The texts of the capture tools. Every field is inherited from PropertyListEnglish, so reading or
 * assigning PropertyList.x reaches the same static field as PropertyListEnglish.x.
 */
public class PropertyList extends PropertyListEnglish {
}
