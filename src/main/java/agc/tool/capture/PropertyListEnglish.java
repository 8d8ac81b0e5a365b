/*
 * Holds the English labels, menu and button titles, field captions, choice lists and messages for
 * the CSV capture, condition search, Fourier transform, schedule output and correlation screens,
 * as public static fields, so any class reads a text by name without an instance. Besides text it
 * carries one integer, two arrays of choice names, a date pattern and a directory name. None of
 * the fields is final, so a value assigned at run time is what every later reader sees.
 */
package agc.tool.capture;

/**
 * Has no methods and no instance state, since every member is static; the default constructor Java
 * supplies is never needed to read a value.
 */
public class PropertyListEnglish {
	public static String save = "Save";
        public static String cancel = "Cancel";
        public static String next="Next";
        /**
         * The menu texts are short words or phrases with no access keys or ellipses built in.
         */
        public static String fileMenuString="File";
        public static String selectDBMenuString="Select database";
        public static String openFileMenuString="Open setting";
        public static String saveFileMenuString="Save setting";
        public static String importMenuString="Import";
        public static String csvImportMenuString="Csv file";
        public static String exitMenuString="Exit";
	/**
	 * The only numeric field in the class; every other field holds a String or an array of String.
	 */
	public static int WhatLanguageIsUsed=1;
        public static String startButtonTitle="Start";
        public static String exitButtonTitle="Exit";
        public static String opportunityTabTitle="Period";
        public static String channelTabTitle="Channel";
        public static String period="Period";
        public static String startCaptureDate="Capture start date";
        public static String endCaptureDate="Capture end date";
        public static String dataType="Setting of data type";
        public static String originaldata="Original value";
        public static String meandata="Mean value";
        public static String interval="Interval";
        public static String intervalSetting="Setting of interval";
        /**
         * Unit captions such as count, sec and msec carry their own square brackets, so they can
         * stand next to a number or a label without adding any.
         */
        public static String count="[count]";
        public static String samplingDataNumber="Number of data";
        public static String selectedString="Selected channel";
        public static String unSelectedString="Not selected channel";
        /**
         * The \n splits the message into two lines in any component that breaks text at newlines,
         * such as a JOptionPane message.
         */
        public static String errorMessage1="The backup start date is inadequacy.\n(That is before the database start date.)";
        public static String errorMessage2="The backup end date is inadequacy.\n(That is before the database start date.)";
        public static String errorMessage3="The backup end date is inadequacy.";
        public static String channelunSelectedErrorMessage="The channel is not selected.";
        public static String tooLongPeriodErrorMessage="Backup period too long.";
        public static String temporaryFileReadErrorMessage="Temporary file read error.";
        public static String temporaryFileOpenErrorMessage="Temporary file can not open.";
        public static String noRegisterDBErrorMessage="Database is not registered.";
        public static String fileNotFound="File not found.";
        public static String readError="Read error.";
        public static String reachFileEnd="Reach file end.";
        public static String makeTemporaryFileMessage="Getting the data from database.";
        public static String makeCSVFileMessage="Making csv file.";
        /**
         * The leading space lets this text follow a file name directly, e.g. "out.csv" followed by
         * this field reads "out.csv is saved.".
         */
        public static String saveCSVFileFinishMessage=" is saved.";
	public static String csvDataCaptureTitle="Data CSV Capture Utility";
	public static String uncoutinuousError="Uncontinuous period is included.";
        public static String captureResult="Capture result";
        public static String edit="Edit";
        public static String data="Data";
        public static String xyplot="XY-Plot";
        public static String total="Total";
        public static String average="Average";
        public static String maximum="Maximum";
        public static String minimum="Minimum";
        public static String deviation="Deviation";
        public static String numberEffectData="Number of effective data";
        /**
         * The class name in parentheses is part of the message text itself, so it is shown with
         * the rest.
         */
        public static String nodatasetError="Designated data set number is not found in temporary file.(TemporaryBinToCSV)";
        /**
         * Holds the same text as makeCSVFileMessage but is a separate field, so changing one does
         * not change the other.
         */
        public static String makingCSVFile="Making csv file.";
	public static String calculationResult="[Calculation result]";
        public static String tagname="Tag name";
        public static String channelname="Channel name";
        public static String inputdataInadequacy="Input data is inadequacy.";
        public static String getDataFromDB="Getting data from database.";
        public static String progressStopString="Stop";
        /**
         * Six entries: index 0 means no comparison and indexes 1 to 5 are the five comparisons, so
         * inserting or reordering entries changes the meaning of every stored index after the
         * change.
         */
        public static String [] judgeFunctionValueString ={"No setting","Equal(=)","Bigger equal(>=)","Bigger(>)","Smaller equal(<=)","Smaller(<)"};
        /**
         * Four date choices, again with "No setting" at index 0, so the same rule about keeping
         * the order applies.
         */
        public static String [] judgeFunctionDateString ={"No setting","Equal","Before","After"};
        public static String inputValueLabel="Please input value.";
        /**
         * This is prompt text shown to the user; the pattern actually used for formatting is
         * defaultDateFormat.
         */
        public static String inputDateLabel="Please input date(yyyy/mm/dd HH:mm:ss).";
        public static String startSearchingButtonTitle="Start searching";
        public static String searchTitleLabel="Setting of condition searching";
        public static String searchDate="Date";
        public static String searchConditionTabTitle="Setting of condition";
        public static String notSetConditionErrorMessage="No condition is setted.";
        public static String notDateDesignateError="Date is not designated.";
        public static String inputDateErrorMessage="Please input date";
        public static String samplingTimeString="Sampling time";
        public static String totalSamplingNumber="Total sampling number(/1ch)";
	public static String agreementDataNumber="Agreement data number(/1ch)";
	public static String agreementDataProportion="Agreement proportion(percent)";
	public static String sec="[sec]";
	public static String msec="[msec]";
	public static String andString="and";
	public static String orString="or";
	public static String onlySearchResultInfoSave="Save (Information only)";
	public static String allConnectedDataSave="Save CSV(All search result is connected)";
	public static String selectedPartDataSave="Save CSV(Part of search result)";
	public static String searchResult="Search result";
	public static String searchCondition="Search condition";
	public static String searchPeriod="Search period";
	/**
	 * Starts with a space so that a count can be placed before it, e.g. 3 followed by this text
	 * reads "3 piece of continuation period exists.".
	 */
	public static String continuousPeriodExistMessage=" piece of continuation period exists.";	
	public static String selectPeriod="Please select period.";
	public static String inputFileName="Input file name.";
	public static String fromDateString="from";
	public static String toDateString="to";
	public static String fourieTitle="Fourie transform utility";
	/**
	 * Two lines of text joined by \n: the cause, then the consequence for the Fourier tool.
	 */
	public static String notConstantSamplingTimeErrorMessage="Sampling time is not constant.\nFourie transform utility can't use this csv file.";
	public static String readfailErrorMessage="Read error";
	public static String twomoreChannelSelectErrorMessage="Two or more channels are selected.";
	public static String calculationExecute="Calculation";
        public static String fourieToolSelect="Algorithym selection";
        public static String windowFunctionSelect="Window function selection";
        public static String squareWindow="Square window";
        public static String triangleWindow="Triangular window";
        public static String hanningWindow="Hanning window";
        public static String hammingWindow="Hamming window";
        public static String amplitude="Amplitude";
        public static String powerspectrum="Power spectrum";
        public static String range="Range";
        public static String xaxisUnit="X-axis unit";
        public static String yaxisUnit="Y-axis unit";
	public static String graphType="Graph type";
	public static String csvscheduleTitle="CSV schedule output";
        public static String csvscheduleTitle2="CSV schedule output(auto drive mode)";
        public static String tempDirectoryNotMakeError="Temporary directory could not be made.";
	public static String scheduleSetting="Schedule setting";
	public static String setting="Setting";
	public static String command="Command";
	public static String allRock="All operation lock";
	public static String autoStart="Auto start";
	public static String csvSetting="Output csv file setting";
	public static String NoDesignateFileNameError="Please designate output file name.";
	/**
	 * Ends with two newlines, which leaves a blank line before any text that follows it in the
	 * same message.
	 */
	public static String autoStartSetMessage="At the time of next start,\nIt will start with the present setting.\nIs it OK?\n\n";
	public static String autoStartSetting="Auto start setting";
	public static String autoStartSetFinishMessage="Auto start is already setted.\nAt the time of next start, schedule CSV output starts automatically\n";
	public static String autoStartOffMessage="Auto start off.";
	public static String dayOfWeekNotSelectedError="The day of the week is not Selected.";
	public static String everyWeek="Every week";
	public static String endOfMonth="End of month";
	/**
	 * The string starts on the following line only for layout; the field still holds a single
	 * two-line message.
	 */
	public static String noExistDatePossibilityMessage=
		"There is the month when this day does not exist.\nIs it OK?";
	public static String everyMonth="Every month";
	public static String intervalError1=
		"Set up the interval of transformation\nto a longer value than the sampling time of data.";
	public static String inputInterval="Input interval time.";
	public static String dateNotCorrect=
		"Date is not correct.";
	public static String TempDiskAreaErrorMessage="Can not make temporary file.\nPlease check disk condition.";
	/**
	 * These five schedule names are shorter than the matching captions such as everyWeek, so
	 * separate fields hold the short and the long forms.
	 */
	public static String soonTransformation="Soon trans";
	public static String everyDayTransformation="Every day";
	public static String everyWeekTransformation="Every week";
	public static String everyMonthTransformation="Every month";
	public static String everyConstantTimeTransformation="Const interval";
	/**
	 * Holds only the suffix "th", not a word for date; searchDate holds "Date".
	 */
	public static String date="th";
	/**
	 * Ends with a newline so further text added after it starts on a new line.
	 */
	public static String noNewDataMessage="There is no new data.\n";
	public static String notExecuteCommand="Can not execute designated command.";
	public static String correctExit="The Normal ending";
	public static String outputfile="Output file";
	public static String ref="Ref";
	public static String schedule="Schedule";
	public static String endDate="Last";
	public static String dayoftheweek="Day of the week";
	/**
	 * Seven weekday abbreviations starting from Monday; thursday uses four letters while the
	 * others use three.
	 */
	public static String monday="Mon";
	public static String tuesday="Tue";
	public static String wednesday="Wed";
	public static String thursday="Thur";
	public static String friday="Fri";
	public static String saturday="Sat";
	public static String sunday="Sun";
	public static String time="Time";
	/**
	 * Unlike sec and msec, the hour and minute units have no brackets.
	 */
	public static String hr="hr";
	public static String mn="min";
	public static String result="Result";
	public static String autoExecuteAfterCommandTitle="Setting of command that is executed after csv file save.";
	public static String autoExecuteAfterCommand="Execute command after csv file save";
	public static String startDateSelectPanalTitle="Setting of start date at first time";
	public static String fromeventstart="From driving start time.";
	public static String designatedatestart="From designated time";
	/**
	 * Swing components render text that begins with <html> as HTML, so this message is shown in a
	 * small font with a paragraph break instead of as raw tags.
	 */
	public static String aboutEndDateMessage=
		"<html><body><font size=\"1\">"+
		"From selected date to latest data is saved to csv.<p>"+
		"</font></body>";
	public static String noDesignated="Nothing";
	public static String absenceLetter="Absence letter";
	public static String filenameHeaderFooder="File name. (Header and fooder)";
	public static String header="Header";
	public static String fooder="Fooder";
	public static String noSelectDataBaseError="Database is not selected.";
	public static String correlationResult="Result of correlation calculation";
        public static String xaxis="X-axis";
        public static String yaxis="Y-axis";
	public static String coefficientOfCorrelation="Coefficient of correlation";
	public static String fourieCSVDataName="Data name";
	public static String fourieAlgorithm="Algorithm";
	public static String forDBBuilder="For DBBuilder";
	/**
	 * Uses java.text.SimpleDateFormat letters: MM is the month, mm the minute and HH the hour from
	 * 0 to 23, so changing the case changes which field is printed.
	 */
	public static String defaultDateFormat="yyyy/MM/dd HH:mm:ss";
	/**
	 * A bare directory name with no path separators, so any use of it as a path is relative to the
	 * current working directory.
	 */
	public static String csvCaptureTemporaryDirectory="temp_capture";
	/**
	 * The short forms differ from the full captions only for Max and Min; averageShortString holds
	 * the same word as average.
	 */
	public static String averageShortString="Average";
	public static String maximumShortString="Max";
	public static String minimumShortString="Min";
	/**
	 * Ends with \n, so putting it in front of fourierConfirmMsg places that sentence on its own
	 * line.
	 */
	public static String fourierWarningMsg="2 or more channels are selected.\n";
	public static String fourierConfirmMsg="Fourier Transform can be performed for a single channel only.";
}
