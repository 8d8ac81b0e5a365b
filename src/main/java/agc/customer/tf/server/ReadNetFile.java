package agc.customer.tf.server;

import agc.tool.accessdatabase.cp;

/**
 * Copies a file (e.g. from a shared folder) to another path; all work happens in the constructor.
 */
public class ReadNetFile extends cp
{
    public ReadNetFile(String src, String dest)
    {
        super(src, dest);
    }
}
