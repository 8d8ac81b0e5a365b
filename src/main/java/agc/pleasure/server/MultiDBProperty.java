/*
 * Builds a registry of databases from the server information file and from each file with the
 * plsloc extension in the location directory. setup must run before any lookup; it fills six
 * parallel arrays, so index i in exit, file, name, path, trendInfo and guiInfo describes one
 * database. The by-name lookups scan name for the first equal entry and return the element at that
 * index, or null (false for getValue) when nothing matches.
 */
package agc.pleasure.server;

import agc.pleasure.view.ReadDefaultProperty;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Vector;

public class MultiDBProperty
{
    /**
     * Location read from server.inf, or null when that read reports exitValue false.
     */
    public String currentName;
    public boolean exit[];
    public String file[];
    public String name[];
    public String path[];
    public String trendInfo[];
    public String guiInfo[];
    ReadDefaultProperty rdp;
    /**
     * Six temporary lists, one per output array, emptied at the end of setup.
     */
    Vector vc[]=new Vector[6];
    File entity;
    public MultiDBProperty()
    {
        rdp=new ReadDefaultProperty();
    }
    public void setup() throws IOException
    {
        rdp.setFile("server.inf");
        currentName=rdp.exitValue?rdp.getLocation():null;
        // The path that server.inf points to must exist, or setup fails before any location file
        // is read.
        if(!exists(rdp.getAbsolutePath())){
            throw new IOException("Something is wrong with information file on the server!");
        }
        // Resolved against the working directory.
        File location=new File("location");
        File[] list=location.listFiles(new FileFilter(){
            public boolean accept(File file)
            {
                if(file!=null){
                    if(file.isDirectory()){
                        return false;
                    }
                    String extension = getExtension(file);
                    if(extension != null) {
                        if(extension.equalsIgnoreCase("plsloc")){
                            return true;
                        }
                    }
                }
                return false;
            }
            public String getExtension(File file) {
                if(file != null) {
                    String filename = file.getName();
                    int i = filename.lastIndexOf('.');
                    // A dot at index 0 or at the end gives no extension, so names such as
                    // ".plsloc" or "db." are rejected.
                    if(i>0 && i<filename.length()-1) {
                        return filename.substring(i+1).toLowerCase();
                    }
                }
                return null;
            }
        });
        int size=list.length;
        for(int i=0;i<vc.length;i++){
            vc[i]=new Vector();
        }
        for(int i=0;i<size;i++){
            // The same reader is reused for each file, replacing its previous contents.
            rdp.setFile(list[i].getAbsolutePath());
            if(rdp.exitValue){
                // An entry is kept only when its file reads and its target path exists; all six
                // values are added together so the lists stay aligned.
                if(exists(rdp.getAbsolutePath())){
                    vc[0].addElement(new Boolean(rdp.exitValue));
                    vc[1].addElement(rdp.filename);
                    vc[2].addElement(rdp.getLocation());
                    vc[3].addElement(rdp.getAbsolutePath());
                    vc[4].addElement(rdp.getTrendInformation());
                    vc[5].addElement(rdp.getGuiInformation());
                }
            }
        }
        // The number of kept entries sets every array length; with none, all arrays are empty.
        size=vc[0].size();
        exit=new boolean[size];
        file=new String[size];
        name=new String[size];
        path=new String[size];
        trendInfo=new String[size];
        guiInfo=new String[size];
        for(int i=0;i<size;i++){
            exit[i]=false;
            exit[i]=((Boolean)vc[0].elementAt(i)).booleanValue();
        }
        vc[1].copyInto((Object[])file);
        vc[2].copyInto((Object[])name);
        vc[3].copyInto((Object[])path);
        vc[4].copyInto((Object[])trendInfo);
        vc[5].copyInto((Object[])guiInfo);
        for(int i=0;i<vc.length;i++) vc[i].removeAllElements();
    }
    public boolean getValue(String dbname)
    {
        boolean exists=false;
        int i;
        // If two location files give the same name, the first one found wins.
        for(i=0;i<name.length;i++){
            if(name[i].equals(dbname)){
                exists=true;
                break;
            }
        }
        if(exists){
            return exit[i];
        }else{
            return false;
        }
    }
    public String getLocationFileName(String dbname)
    {
        boolean exists=false;
        int i;
        for(i=0;i<name.length;i++){
            if(name[i].equals(dbname)){
                exists=true;
            break;
            }
        }
        if(exists){
            return file[i];
        }else{
            return null;
        }
    }
    public String getCurrentName()
    {
        return currentName;
    }
    public String[] getNameList()
    {
        return name;
    }
    public String[] getAbsolutePath()
    {
        return path;
    }
    public String getAbsolutePath(String dbname)
    {
        boolean exists=false;
        int i;
        for(i=0;i<name.length;i++){
            if(name[i].equals(dbname)){
                exists=true;
                break;
            }
        }
        if(exists){
            return path[i];
        }else{
            return null;
        }
    }
    public String[] getTrendInformation()
    {
        return trendInfo;
    }
    public String getTrendInformation(String dbname)
    {
        boolean exists=false;
        int i;
        for(i=0;i<name.length;i++){
            if(name[i].equals(dbname)){
                exists=true;
                break;
            }
        }
        if(exists){
            return trendInfo[i];
        }else{
            return null;
        }
    }
    public String[] getGuiInformation()
    {
        return guiInfo;
    }
    public String getGuiInformation(String dbname)
    {
        boolean exists=false;
        int i;
        for(i=0;i<name.length;i++){
            if(name[i].equals(dbname)){
                exists=true;
                break;
            }
        }
        if(exists){
            return guiInfo[i];
        }else{
            return null;
        }
    }

    /**
     対象物が存在するかどうか確認を行う
     */
    public boolean exists(String directory)
    {
        // Also stores the File in entity, replaced on each call.
        entity= new File(directory);
        return entity.exists();
    }
    /*main*/
    public static void main(String[] args)throws IOException
    {
        // Demo: loads the registry and prints each database name.
        MultiDBProperty mdb=new MultiDBProperty();
        mdb.setup();
        String[] text=mdb.getNameList();
        for(int i=0;i<text.length;i++){
            System.out.println(text[i]);
        }
    }
}
