/*
 * Reads a window of float samples from a ring-buffered layer data file, either from a URL or local
 * path or from a remote server over a socket. Callers size the buffers with setMemoryBufferSize,
 * set the start index and ring capacity, and then call load(String). Each path fills bbuf with raw
 * bytes, and convertByteToFloat decodes them into data, padding unused slots with -9999. A file
 * holds an 8-byte header, whose second word is the ring start index, followed by the ring of
 * floats; the read logic maps the requested index through that ring offset and handles
 * wrap-around. data, bbuf, sz, min, max and BIG_ENDIAN are shared state that each load overwrites.
 */
package agc.pleasure.server;

import agc.pleasure.gui.i18n.GuiI18n;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

import javax.swing.JOptionPane;

public class LayeredDataConnection
{
    FileInputStream fis;
    DataInputStream dis;

    /**
     * Socket streams, set only while openConnection runs and cleared afterwards.
     */
    DataInputStream in;
    PrintWriter out;
    /**
     * Number of floats in one window; data holds at least this many values and bbuf at least four
     * times as many bytes.
     */
    public int bufferSize;
    /**
     * Byte offset of the first wanted sample from the start of the file: 8 header bytes plus four
     * bytes per skipped float.
     */
    public int initialPos;
    /**
     * Ring capacity in floats; ring start plus requested index is compared with it to detect
     * wrap-around.
     */
    public int dataSize;
    public float data[];
    public byte[] bbuf;

    String hostname;
    String filename;
    int portNo;

    /**
     * Byte count of the last decoded block, reported by getByteLength.
     */
    int sz;
    float min;
    float max;
    public boolean BIG_ENDIAN=true;
    static final boolean debug=false;
    /**
     * Index of the last slot of data written by convertByteToFloat; it keeps its value across
     * calls.
     */
    int arraySize;
    public LayeredDataConnection()
    {
        GuiI18n.loadResourceBundle();
    }
    /**
     * The url has the form "host:port,filename", and everything after the first comma is the file
     * name. A url with no comma, such as "d:\db30000\layerdata\1l\tag1", is a local file. An
     * unknown host or a non-numeric port also sends the whole string to openFile.
     */
    public int load(String url) throws IOException
    {
        // With no comma there is no host part, so the string goes straight to openFile.
        if(url.indexOf(",")<0){
            return openFile(url);
        }
        try{
            StringTokenizer tokenized1=new StringTokenizer(url,",");
            if(tokenized1.hasMoreTokens()){
                String header=tokenized1.nextToken();
                StringTokenizer tokenized2=new StringTokenizer(header,":");
                if(tokenized2.hasMoreTokens()){
                    // A missing port leaves portNo at its previous value (0 on a new object);
                    // hostname and filename likewise keep old values when absent.
                    hostname=tokenized2.nextToken();
                    if(tokenized2.hasMoreTokens()){
                        portNo=Integer.valueOf(tokenized2.nextToken()).intValue();
                    }
                }
                if(tokenized1.hasMoreTokens()){
                    // Taken from the raw url rather than the tokenizer, so a file name containing
                    // commas stays whole; for example "h:9000,a,b" gives the file "a,b".
                    filename=url.substring(url.indexOf(",")+1);
                }
            }
            return openConnection(hostname,portNo,filename);
        }catch(java.net.UnknownHostException e){
            return openFile(url);
        }catch(NumberFormatException e){
            return openFile(url);
        }
    }
    public int openFile(String url) throws IOException
    {
        try{
            // A string that is not a valid URL throws MalformedURLException and is opened below as
            // a local file path instead.
            java.net.URL urlobj=new java.net.URL(url);
            java.net.URLConnection con;
            con=urlobj.openConnection();
            con.setDoInput(true);
            InputStream in=con.getInputStream();
            Date date0=new Date();
            date0.getTime();
            int rtn;
            try{
                // The whole body is read first, because available() on a connection stream
                // reports only what has arrived so far.
                ByteArrayOutputStream bout=new ByteArrayOutputStream();
                byte[] chunk=new byte[8192];
                int n;
                while((n=in.read(chunk))>=0) bout.write(chunk,0,n);
                rtn=load(new ByteArrayInputStream(bout.toByteArray()));
            }finally{
                in.close();
            }
            Date date1=new Date();
            date1.getTime();
            return rtn;
        }catch(java.net.MalformedURLException e){
            FileInputStream in=new FileInputStream(url);
            int rtn;
            try{
                rtn=load(in);
            }finally{
                in.close();
            }
            
            return rtn;
        }
    }
    public int load(InputStream fis) throws IOException
    {
        dis=new DataInputStream(new BufferedInputStream(fis));
        // For the fresh in-memory and file streams passed here, this count is taken as the total
        // size of the data and bounds the linear read.
        int fileSize=dis.available();
        byte head[]=new byte[4];
        dis.readFully(head,0,4);
        int big_endian=(0xff&head[0])<<24|(0xff&head[1])<<16|(0xff&head[2])<<8|(0xff&head[3]);
        int little_endian=(0xff&head[0])<<0|(0xff&head[1])<<8|(0xff&head[2])<<16|(0xff&head[3])<<24;
        
        if(big_endian==dataSize){
            BIG_ENDIAN=true;
        }else if(little_endian==dataSize){
            BIG_ENDIAN=false;
        }
        BIG_ENDIAN=false;
        head=new byte[4];
        dis.readFully(head,0,4);
        // The second header word, read little-endian, is the ring start index in floats; zero
        // means the samples run linearly from index 0.
        int ringStartAddress=(0xff&(int)head[0])<<0|
            (0xff&(int)head[1])<<8|
            (0xff&(int)head[2])<<16|
            (0xff&(int)head[3])<<24;
        
        if(ringStartAddress==0){
            // The 8 header bytes are already consumed, so skipping initialPos-8 lands on the
            // wanted sample.
            dis.skipBytes(initialPos-8);
            try{
                // A full window, or only the bytes left before fileSize; e.g. fileSize 108,
                // initialPos 48 and bufferSize 20 give sz 60 instead of 80, and convertByteToFloat
                // pads the rest.
                sz=initialPos+bufferSize*4<=fileSize? bufferSize*4:fileSize-initialPos;
                if(sz>0){
                    dis.readFully(bbuf,0,sz);
                    convertByteToFloat(sz);
                }
                dis.skipBytes(fileSize-8);
                dis.close();
                return 1;
            }catch(EOFException e){
                System.out.println("Reached EOF");
                // On a short stream, slots after the last decoded index are set to -9999.
                for(int i=arraySize+1;i<bufferSize;i++){
                    data[i]=-9999.0f;
                }
                return 1;
            }
        }
        //---取得したいデータ位置からバッファー全体を埋めるのに十分なデータがあればそのままとる
        
        int fromtimeInfoAddress=(initialPos-8)/4;
        int ringAddress=fromtimeInfoAddress+ringStartAddress;
        // The window starting at ring index ringStart+n ends before dataSize, so it is one run;
        // e.g. dataSize 100, ringStart 30, n 10 and bufferSize 40 skip 160 bytes and read floats
        // 40..79.
        if(fromtimeInfoAddress+ringStartAddress+bufferSize<=dataSize){//線形に書かれて
            dis.skipBytes(initialPos-8+ringStartAddress*4);
            sz=bufferSize*4;
            if(sz>0){
                dis.readFully(bbuf,0,sz);
                convertByteToFloat(sz);
            }
            dis.skipBytes(fileSize-8);
            dis.close();
            return 1;
        }else if(ringStartAddress+fromtimeInfoAddress<=dataSize){//二つのブロックに別れているが
            
            
            // The window starts inside the ring but runs past its end: b1 is the part up to
            // dataSize and b2 wraps to index 0, capped at ringStart.
            int b1start=ringStartAddress+fromtimeInfoAddress;
            int b1size =dataSize-b1start;
            int b2start= 0;
            int b2size =bufferSize-b1size;
            if(b2start+b2size>ringStartAddress){
                b2size=ringStartAddress;
                System.out.println("Warning(100)");
            }
            
            
            // The stream only moves forward, so b2, nearer the file start, is read first and
            // placed after b1 in bbuf. E.g. dataSize 100, ringStart 30, n 50, bufferSize 40: b2 is
            // floats 0..19 into bbuf bytes 80..159, then a 60-float skip reaches index 80 and b1
            // (80..99) fills bytes 0..79.
            sz=b2size*4;
            byte block2buf[]=new byte[b2size*4];
            if(sz>0){
                dis.readFully(block2buf,0,sz);
            }
            System.arraycopy(block2buf,0,bbuf,b1size*4,sz);
            
            // After b2 the stream sits at index b2size, so this skip reaches b1start.
            dis.skipBytes(((ringStartAddress+fromtimeInfoAddress)-b2size)*4);
            sz=b1size*4;
            byte block1buf[]=new byte[b1size*4];
            if(sz>0){
                dis.readFully(block1buf,0,sz);
            }
            System.arraycopy(block1buf,0,bbuf,0,sz);
            
            
            // Both blocks are now in window order and are decoded together.
            convertByteToFloat((b1size+b2size)*4);
            dis.skipBytes(fileSize-8);
            dis.close();
            return 1;
        }else{//二つのブロックに別れていて
            // Ring start plus n passes dataSize, so the window begins after the wrap point; e.g.
            // dataSize 100, ringStart 30, n 80, bufferSize 40 give bstart 10 and bend 30, so 20
            // floats are read and 20 slots padded.
            int bstart=ringStartAddress+fromtimeInfoAddress-dataSize;
            int bend=bstart+bufferSize;
            if(bend>ringStartAddress)bend=ringStartAddress;

            System.out.println("ringStartAddress="+ringStartAddress);
            System.out.println("bstart="+bstart);
            System.out.println("bend="+bend);

                
            dis.skipBytes(bstart*4);
            sz=(bend-bstart)*4;
            if(sz>0){
                dis.readFully(bbuf,0,sz);
                convertByteToFloat(sz);
            }
            dis.skipBytes(fileSize-8);
            dis.close();
            return 1;
        }
    }
    /**
     * Decodes size bytes, four per float, from bbuf into data from index 0 in the byte order
     * BIG_ENDIAN selects, tracking min and max.
     */
    public void convertByteToFloat(int size)
    {
        min=Float.MAX_VALUE;
        max=-Float.MAX_VALUE;
        int i=0;
        int cc=0;
        while(cc<size){
            if(BIG_ENDIAN){
                data[i]=Float.intBitsToFloat( (0xff & (int)bbuf[cc++])<<24|
                    (0xff & (int)bbuf[cc++])<<16|
                    (0xff & (int)bbuf[cc++])<<8|
                    (0xff & (int)bbuf[cc++]));
            }else{
                data[i]=Float.intBitsToFloat( (0xff & (int)bbuf[cc++])<<0|
                    (0xff & (int)bbuf[cc++])<<8|
                    (0xff & (int)bbuf[cc++])<<16|
                    (0xff & (int)bbuf[cc++])<<24);
            }
            if(data[i]<min)min=data[i];
            if(data[i]>max)max=data[i];
            arraySize=i;
            i++;
        }
        // Padding happens only when fewer than bufferSize floats were decoded; e.g. size 80 with
        // bufferSize 40 decodes 20 values and fills indices 20..39.
        if(arraySize+1 < bufferSize){
            for(int ii=arraySize+1;ii<bufferSize;ii++){
                data[ii]=-9999.0f;
                arraySize=ii;
            }
            // The fill value then counts in the range, so min and max cover it.
            if(min>-9999.0f)min=-9999.0f;
            if(max<-9999.0f)max=-9999.0f;
        }
    }
    public float getValue(int i)
    {
        return data[i];
    }
    /**
     * Must run before any load: data and bbuf are allocated only when absent or too small, larger
     * arrays are reused, and the first n values are reset to -9999.
     */
    public void setMemoryBufferSize(int n)
    {
        bufferSize=n;
        if(data==null){
            data=new float[bufferSize];
        }else if(data.length<n){
            data=new float[bufferSize];
        }
        //initialize array
        for(int i=0;i<bufferSize;i++)data[i]=-9999.0f;
        
        if(bbuf==null){
            bbuf=new byte[bufferSize*4];
        }else if(bbuf.length<n*4){
            bbuf=new byte[bufferSize*4];
        }
    }
    public void setInitialPosition(int n)
    {
        // Turns a sample index into a byte offset past the header; e.g. n 10 gives 48, and
        // openConnection recovers 10 with initialPos/4-2.
        initialPos=n*4+8;//dataSize+ringStartAddress
    }
    public void setMaximumDataSize(int n)
    {
        dataSize=n;
    }
    public boolean getByteFormat(){
        return BIG_ENDIAN;
    }
    public byte[] getDataInByteFormat(){
        return bbuf;
    }
    public int getByteLength(){
        return sz;
    }
    public int openConnection(String hostName,int portNo,String fileName) throws java.net.UnknownHostException,java.io.IOException
    {
        // The request reads getData, the quoted file name, bufferSize, start index and dataSize,
        // then a line "end"; println adds the last line separator.
        String dataToSend="getData,\""+fileName+"\",";
        dataToSend+=bufferSize+",";
        dataToSend+=(initialPos/4-2)+",";
        dataToSend+=dataSize+"\n";
        dataToSend+="end";
        
        System.out.println("PDTP send textCheck*************"+dataToSend);
        
        Socket client=new Socket(hostName,portNo);
        int flag;
        try{
            in=new DataInputStream(new BufferedInputStream(client.getInputStream()));
            
            out=new PrintWriter(client.getOutputStream(),true);
            
            out.println(dataToSend);
            flag=loadStream();
        }finally{
            // The socket closes even if reading the reply fails.
            client.close();
        }
        in.close();
        out.close();
        client.close();
        
        dataToSend=null;
        in=null;
        out=null;
        client=null;
        return flag;
    }
    public int loadStream() throws IOException
    {
        // The reply starts with a byte count; Integer.MIN_VALUE instead signals a server-side
        // failure, shown in a dialog and returned as the result.
        int size=in.readInt();
        if(size==Integer.MIN_VALUE){
            JOptionPane.showMessageDialog(
                new Frame(),
                GuiI18n.getString("Failed-to-get-data-from-server"),
                GuiI18n.getString("ERROR-in-IO"),
                JOptionPane.ERROR_MESSAGE);
            return size;
        }
        byte[] buff=readBlock(in,size);
        
        ByteArrayInputStream bin=new ByteArrayInputStream(buff,0,buff.length);
        DataInputStream din=new DataInputStream(bin);
        // The block holds a flag int, a byte-order boolean and a payload length; a flag other than
        // 1 means the same bytes are gzip-compressed, so they are parsed again through
        // GZIPInputStream.
        int flag=din.readInt();
        boolean end=din.readBoolean();
        int num=din.readInt();
        if(flag!=1){
            bin=new ByteArrayInputStream(buff,0,buff.length);
            din =new DataInputStream(new GZIPInputStream(bin));
            flag=din.readInt();
            end =din.readBoolean();
            num =din.readInt();
        }
        BIG_ENDIAN=end;
        BIG_ENDIAN=false;
        // The payload must fit bbuf, which holds bufferSize*4 bytes.
        if(num<0||(num>0&&num>bbuf.length)){
            throw new IOException("Invalid data length: "+num);
        }
        if(num>0){
            din.readFully(bbuf,0,num);
            convertByteToFloat(num);
        }
        din.close();
        bin.close();
        din=null;
        bin=null;
        buff=null;
        return flag;
    }
    /**
     * Reads exactly size bytes in chunks of at most 8192, since one read may return fewer; a
     * stream that ends early throws EOFException and a negative size throws IOException.
     */
    private static byte[] readBlock(DataInputStream in,int size) throws IOException
    {
        if(size<0) throw new IOException("Invalid block size: "+size);
        ByteArrayOutputStream bout=new ByteArrayOutputStream(Math.min(size,8192));
        byte[] chunk=new byte[8192];
        int remaining=size;
        while(remaining>0){
            int n=in.read(chunk,0,Math.min(chunk.length,remaining));
            if(n<0) throw new EOFException();
            bout.write(chunk,0,n);
            remaining-=n;
        }
        return bout.toByteArray();
    }
/*main*/
    public static void main(String[] argv) throws IOException
    {
        String filename="d:\\db30000\\layerdata\\1l\\tag1";
        // Demo: loads a local file with a 20000-float window, ring capacity 30001 and start index
        // 0, then prints each value.
        LayeredDataConnection ldc=new LayeredDataConnection();
        
        ldc.setMemoryBufferSize(20000);
        ldc.setMaximumDataSize(30001);
        ldc.setInitialPosition(0);
        int index=-999;
        index=ldc.load(filename);
        if(index > 0){
            for(int i=0;i<ldc.bufferSize;i++) System.out.println(i+"    "+ldc.getValue(i));
        }
    }
}
