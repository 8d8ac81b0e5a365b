package agc.customer.tf.server;

import agc.tool.accessdatabase.cp;

/**
 * Copies src to dest.
 */
public class ReadNetFile
{
    public ReadNetFile(String src, String dest)
    {
        new cp(src, dest);
    }
}
