package agc.pleasure.version;

/**
 * PLEASURE system 
 * Product names, versions and copyright notices.
 */

public class VersionCopyrightList {

        /**
         * Every version field below copies this value at class initialisation.
         */
        public static String mainVersionString="6.1.1";
        public static String pleasureProductName="PLEASURE(R)";
        public static String pleasureVersion=mainVersionString;
        public static String pleasureCopyright="Copyright Sample Works Co.,Ltd";

        /**
         * Built by concatenation, giving "PLEASURE(R) DBServer". The other names built from
         * pleasureProductName follow the same pattern.
         */
        public static String dbserverProductName=pleasureProductName+" DBServer";
        public static String dbserverVersion=mainVersionString;
        public static String dbserverCopyright=pleasureCopyright;

        public static String pleasureViewerProductName=pleasureProductName+" Viewer";
        public static String pleasureViewerVersion=mainVersionString;
        public static String pleasureViewerCopyright=pleasureCopyright;

        public static String csvDirectProductName="CSVDirect";
        public static String csvDirectVersion=mainVersionString;
        public static String csvDirectCopyright=pleasureCopyright;
        /**
         * This is a relative path with no base directory applied here.
         */
        public static String csvDirectDocumentPath="documents/CSVDirect3.pdf";

        public static String captureProductName="Capture utility";
        public static String captureVersion=mainVersionString;
        public static String captureCopyright=pleasureCopyright;

        public static String fftProductName="Foutie transform utility";
        public static String fftVersion=mainVersionString;
        public static String fftCopyright=pleasureCopyright;

        public static String searchProductName="Search utility";
        public static String searchVersion=mainVersionString;
        public static String searchCopyright=pleasureCopyright;

        public static String channelManagerProductName="Channel manager";
        public static String channelManagerVersion=mainVersionString;
        public static String channelManagerCopyright=pleasureCopyright;

        public static String channelExtensionProductName="Channel extension";
        public static String channelExtensionVersion=mainVersionString;
        public static String channelExtensionCopyright=pleasureCopyright;
        public static String channelExtensionDocumentPath="documents/ChannelExtension.pdf";

        public static String jDBBuilderProductName=pleasureProductName+" JDBBuilder";
        /**
         * Unlike its sibling fields, this name includes "Extension", so callers must refer to it
         * by this exact name.
         */
        public static String jDBBuilderExtensionVersion=mainVersionString;
        public static String jDBBuilderCopyright=pleasureCopyright;

        public static String jDBMakerProductName="DBMaker";
        public static String jDBMakerVersion=mainVersionString;
        public static String jDBMakerCopyright=pleasureCopyright;

}
