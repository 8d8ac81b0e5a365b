/*
 * Deletes a folder tree in two passes. checkFileInformation walks the tree and fills filesVector
 * with regular files and symbolic links, and folderVector with subfolders in the order they are
 * met, while counting the files and their total size. delete then removes every listed file, then
 * the folders in reverse order, then the root itself. The vectors and totals are per-instance
 * state that each checkFileInformation call resets.
 */
package agc.pleasure.gui;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * ディレクトリ、ファイルを削除するユーティリティ
 */

public class DirectoryDelete {
  private long totalFileNumber;    //総ファイル数
  private long totalFileSize;      //総ファイルサイズ
  /**
   * Symbolic links are stored here even when they point at a directory, so the link itself is
   * deleted and its target is never walked.
   */
  private Vector filesVector = new Vector();   //削除対象のファイル群を格納するベクタ
  private Vector folderVector = new Vector();  //削除対象のフォルダ群を格納するベクタ
  /**
   * No code sets this to true, so no failure below shows a dialog.
   */
  private boolean isMessageDialogDraw = false; //ダイアログ表示フラグ

  public DirectoryDelete() {
  }

  /**
   * Deletes at once; the constructor has no result to report.
   */
  public DirectoryDelete(String fromFolder) {
    delete(fromFolder);
  }

  public static void main(String[] argv) {
    String from = "c:\\dddd";
    DirectoryDelete del = new DirectoryDelete(from);
  }

  //フォルダ、及びその配下のフォルダを削除する
  public void delete(String fromFolder) {
    try {
      // The scan runs before the existence checks. For a missing folder it records nothing.
      checkFileInformation(fromFolder);         //総ファイル数、ファイルサイズ、ベクタに削除対象ファイル名を取得。

      System.out.println("*******************************************");
      System.out.println("totalFileNumber=" + totalFileNumber);
      System.out.println("totalFileSize=" + totalFileSize);
      System.out.println("folderNumber=" + folderVector.size());
      System.out.println("*******************************************");

      File myFolder = new File(fromFolder);
      if(!myFolder.exists()){   //フォルダ(or ファイル)が存在しない場合
        if(isMessageDialogDraw) JOptionPane.showMessageDialog(null, myFolder.getAbsolutePath() + "が存在しません。","Error",JOptionPane.ERROR_MESSAGE);
        return;
      }

      if(!myFolder.isDirectory()){   //削除対象のフォルダがディレクトリでない場合（=ファイルの場合）
        if(isMessageDialogDraw) JOptionPane.showMessageDialog(null,myFolder.getAbsolutePath()+"が存在します。\n"+"フォルダーではありません。","Error",JOptionPane.ERROR_MESSAGE);
        return;
      }
      //ファイル削除処理
      for(int i=0; i<filesVector.size();i++){
        File tmpFile = (File)filesVector.elementAt(i);
        // The first file that cannot be deleted stops everything, leaving all folders and the root
        // in place.
        if(!tmpFile.delete()){
          System.err.println(tmpFile.getAbsolutePath() + "が削除できません。");
          if(isMessageDialogDraw) JOptionPane.showMessageDialog(null,myFolder.getAbsolutePath()+"が削除できません。","Error",JOptionPane.ERROR_MESSAGE);
          return;
        }
      }
      //フォルダ削除処理
      for(int i=folderVector.size()-1; i>=0; i--){
        File tmpFile = (File)folderVector.elementAt(i);
        // Folders are deleted in reverse listing order, child before parent. A failure is ignored; the
        // final delete of fromFolder decides the outcome.
        if(!tmpFile.delete()) {
          //フォルダの削除失敗は無視する
        }
      }

      File tmpFile = new File (fromFolder);
      // Success is decided only by whether the root folder itself is removed.
      if(tmpFile.delete()){
        System.out.println(fromFolder + "を削除しました。");
      }
      else{
        if(isMessageDialogDraw)JOptionPane.showMessageDialog(null,myFolder.getAbsolutePath()+"が削除できません。","Error",JOptionPane.ERROR_MESSAGE);
        return;
      }
    }catch(Exception e){
      // Any exception ends the call, and with dialogs off nothing is reported.
      if(isMessageDialogDraw)JOptionPane.showMessageDialog(null,e.toString(),"Error",JOptionPane.ERROR_MESSAGE);
      return;
    }
  }

  //削除対象ディレクトリ内のチェック
  public void checkFileInformation(String folder) throws Exception{

    totalFileNumber = 0;           //総ファイル数
    totalFileSize = 0;             //総ファイルサイズ
    filesVector.removeAllElements();    //ベクタの初期化
    folderVector.removeAllElements();   //ベクタの初期化

    //メイン処理
    getFileInformation(folder);    //総ファイル数、ファイルサイズ、ベクタに削除対象ファイル名を取得する
  }

  //削除対象ファイルのサイズとファイル名を取得する
  private void getFileInformation(String folder){
    File folderFile = new File(folder);
    if(folderFile.exists()){     //フォルダまたはファイルが存在した場合
      // A root that is a plain file records nothing.
      if(folderFile.isFile()){   //指定されたファイルがファイルの場合
        if(isMessageDialogDraw)JOptionPane.showMessageDialog(null,folderFile.getAbsolutePath()+"はファイルです。\n","Error",JOptionPane.ERROR_MESSAGE);
        return;
      }
      //指定されたファイルがフォルダの場合
      //File.list() -> ディレクトリ内のファイル名等が取得できる
      String[] files = folderFile.list();
      for(int i = 0; i < files.length; i++){
        File tmpFile = new File(folder, files[i]); //フォルダ内の要素のファイルオブジェクトを生成
        if(tmpFile.isFile() || Files.isSymbolicLink(tmpFile.toPath())){      //ファイルの場合
          filesVector.addElement(tmpFile);
          totalFileSize += tmpFile.length();
          totalFileNumber++;
        }
        else {
          // A folder is recorded before its contents. For a tree a/b, folderVector holds [a, a/b],
          // so reverse iteration removes a/b first.
          folderVector.addElement(tmpFile);
          getFileInformation(tmpFile.getAbsolutePath());
        }
      }
    }
  }
}
