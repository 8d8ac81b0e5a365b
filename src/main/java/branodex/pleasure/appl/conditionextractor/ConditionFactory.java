/*
 * Builds the extraction condition for a ConditionExtractor from command-line flags and a sectioned
 * input file read through InputFileReader, and passes the results to the extractor. set() must run
 * first: it stores the extractor, reads the -i/-o/-l/-p flags, opens the input file and calls
 * makeCondition. makeCondition ANDs term, weekday, excluded-date, time and import-date conditions
 * into one branch, ANDs additional dates with time into another, and ORs the two at the root.
 * Failures surface as an Exception whose message is a numeric code string. getLogicFormula is a
 * separate public step that reads the destination database back from the extractor.
 */
package branodex.pleasure.appl.conditionextractor;

import branodex.common.StaticMethod;
import branodex.formula.Context;
import branodex.formula.dateconditions.Condition;
import branodex.formula.dateconditions.ConditionAnd;
import branodex.formula.dateconditions.ConditionBaseDate;
import branodex.formula.dateconditions.ConditionCollection;
import branodex.formula.dateconditions.ConditionDate;
import branodex.formula.dateconditions.ConditionFalse;
import branodex.formula.dateconditions.ConditionNot;
import branodex.formula.dateconditions.ConditionOr;
import branodex.formula.dateconditions.ConditionTime;
import branodex.formula.dateconditions.ConditionTrue;
import branodex.formula.dateconditions.ConditionWeek;
import branodex.formula.expressions.ExpressionConditionalOr;
import branodex.formula.expressions.ExpressionTest;
import branodex.formula.expressions.ParseException;
import branodex.pleasure.database.EXPleasureDB;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ConditionExtractor動作時の条件式を構築するためのクラス。
 */
public class ConditionFactory {
	String inputFile = ""; //入力ファイル名
	ConditionAnd condBase; //抽出時の基本条件
	InputFileReader ifr; //入力ファイルリーダ。
	StaticMethod SM; //スタティックメソッドインスタンス
	String targetDB; //出力先データベース
	/**
	 * Set from the input file by setExtractTerm; selectDate may then widen them to cover every
	 * additional-date range.
	 */
	Date startDate, endDate; //抽出期間の開始日、終了日
	String outputFile = ""; //出力ファイル名
	/**
	 * Stays empty unless -p is given, and then makeImportDate returns ConditionTrue, which adds no
	 * restriction.
	 */
	private String importDateFile = ""; //外部データ時間リスト
	ConditionExtractor extractor; //結果を出力するコンディションエクストラクタ。

	/**
	 * ファクトリーを設定し、設定に必要なデータを入力する
	 */
	public void set(String[] arg, ConditionExtractor extractor) throws Exception {
		// Must be stored before extractFiles, because the -o and -l flags are forwarded straight
		// to the extractor.
		this.extractor = extractor;
		extractFiles(arg);
		// The reader can only be opened after extractFiles has found and checked the -i path.
		ifr = new InputFileReader(inputFile);
		makeCondition();
	}

	/**
	 * 抽出時の条件式を生成する。
	 */
	private void makeCondition() throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

		//書き込み先データベース名を設定
		extractor.setDestDB(readTargetDB());

		//曜日条件を作成
		ConditionWeek condWeek = makeWeekCond();

		//除外日(TTET)条件を作成
		Condition condExceptDate;
		// makeDateCond throws when the table is absent, so a missing exceptdate section is error
		// 302. A section that is present but has no usable row gives null, and no exclusion is
		// applied.
		try {
			condExceptDate = makeDateCond("exceptdate", "yyyy/MM/dd", new ConditionDate());
		} catch (Exception e) {
			throw new Exception("302");
		}

		//追加日(AT)条件を作成
		Condition condAddDate;
		try {
			condAddDate = makeDateCond("additionaldate", "yyyy/MM/dd", new ConditionDate());
		} catch (Exception e) {
			throw new Exception("317");
		}

		//時間条件を作成
		Condition condTime;
		try {
			condTime = makeCondTime();
		} catch (Exception e) {
			throw new Exception("318");
		}

		//外部データとして存在する時間リストを作成
		Condition condImportDate = makeImportDate();

		//取出期間を決定
		setExtractTerm();
		// condTerm receives the configured Date objects. selectDate later points the fields at
		// other Date objects without changing these, so the TWET branch keeps the configured term
		// while the extractor gets the widened range.
		ConditionDate condTerm = new ConditionDate();
		condTerm.setName("condTerm" +
				sdf.format(startDate) + "-" + sdf.format(endDate));
		condTerm.setDate(startDate, endDate);

		//追加日から抽出の左端、右端を得る
		if(condAddDate != null)
			selectDate((ConditionCollection)condAddDate);

		//取出期間をエクストラクタに設定
		extractor.setStartDate(startDate);
		extractor.setEndDate(endDate);

		//TWET(除外条件)に使用する時間条件をつくる
		ConditionAnd twetRoot = new ConditionAnd();
		twetRoot.setName("TWETRoot");

		if(condTerm != null)
			twetRoot.addCondition(condTerm);
		if(condWeek != null) {
			String name = condWeek.getName();
			twetRoot.addCondition(condWeek);
		}
		if(condExceptDate != null) {
			// Wrapping in ConditionNot makes any time inside an excluded range fail the TWET
			// branch.
			Condition notExceptDate = new ConditionNot(condExceptDate);
			notExceptDate.setName("Not exceptDateRoot");
			twetRoot.addCondition(notExceptDate);
		}
		if(condTime != null)
			twetRoot.addCondition(condTime);

		//外部データ有無の時間条件を足す
		twetRoot.addCondition(condImportDate);

		ConditionAnd atRoot = new ConditionAnd();
		atRoot.setName("ATRoot");
		// With no additional dates, ConditionFalse makes the AT branch reject everything, so only
		// the TWET branch can match.
		if(condAddDate == null) {
			ConditionFalse addDateFalse = new ConditionFalse();
			addDateFalse.setName("AddDate False");
			atRoot.addCondition(addDateFalse); //AddDateが無い場合はATは受け付けない
		} else {
			atRoot.addCondition(condAddDate);
		}
		//AT側の時間条件を足す
		if(condTime != null)
			atRoot.addCondition(condTime);

		//まとめるAndのルートのルートを作って
		ConditionOr rootAll = new ConditionOr();
		rootAll.setName("Root All");
		rootAll.addCondition(twetRoot);
		rootAll.addCondition(atRoot);

		//条件設定終わりをエクストラクタに知らせる。
		extractor.setCondition(rootAll);

		//平均時間を取得
		this.getAverageTime();

		//出力タイプを取得
		this.getOutputType();

		//出力タグ、平均出力有無を設定
		this.getTags(extractor);
	} //makeCondition()

	/**
	 * A missing outputtype key falls back to "all", and an empty value also means all. "day"
	 * selects per-day output, and any other value is rethrown as 327.
	 */
	private void getOutputType() throws Exception {
		//出力タイプを決定
		String outputType;
		try {
			outputType = ifr.getValue("outputtype");
		} catch (Exception e) {
			outputType = "all";
		}
		try {
			if(outputType.equals("day"))
				extractor.setOutputType(extractor.OUTPUT_TYPE_DAY);
			else if(outputType.equals("all") || outputType.equals("")) //all or 無し
				extractor.setOutputType(extractor.OUTPUT_TYPE_ALL);
			else
				//それ以外は入力ファイル不正
				throw new Exception();
		} catch(Exception e) {
			throw new Exception("327");
		}

	}

	/**
	 * 取出期間を指定されたファイルから取得し、startDate,endDateに設定する。
	 */
	private void setExtractTerm() throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		try {
			// DateFormat.parse reads a leading yyyy/MM/dd and can ignore trailing text. A missing
			// key or an unparsable value becomes 314.
			startDate = sdf.parse(ifr.getValue("extractstartdate"));
			endDate = sdf.parse(ifr.getValue("extractenddate"));
		} catch(Exception e) {
			throw new Exception("314");
		}
	}

	/**
	 * 指定されたファイルから平均時間を取り出して、エクストラクタに設定する
	 */
	private void getAverageTime() throws Exception {
		try {
			// A value containing "month" sets month averaging with the number before it. For
			// example, "3month" gives mPos 1, parses "3", and sets month type with term 3. "3600"
			// has no "month", so it sets second type with term 3600. "3 month" fails parseInt on
			// "3 " and becomes 321.
			String aveStr = ifr.getValue("averagesec").toLowerCase();
			final int mPos = aveStr.indexOf("month");
			if(mPos < 0) {
				extractor.setAveragetType(extractor.AVERAGE_TYPE_SECOND);
				extractor.setAverageTerm(Integer.parseInt(aveStr));
			} else {
				String monthStr = aveStr.substring(0, mPos);
				extractor.setAveragetType(extractor.AVERAGE_TYPE_MONTH);
				extractor.setAverageTerm(Integer.parseInt(monthStr));
			}
		}catch(Exception e) {
			throw new Exception("321");
		}
	} //getAverageTime()

	/**
	 * Reads one yyyy/MM/dd date per line of the -p file and turns each into a single-day
	 * ConditionDate inside one OR. An unreadable file or a bad line becomes 325.
	 */
	private Condition makeImportDate() throws Exception {
		if(importDateFile.equals(""))
			return new ConditionTrue();

		ConditionOr condition = new ConditionOr();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(importDateFile));
			String line = br.readLine();
			while(line != null) {
				Date date = sdf.parse(line);
				if(date == null) throw new Exception("325");

				ConditionDate cd = new ConditionDate();
				cd.setDate(date, date);
				condition.addCondition(cd);
				line = br.readLine();
			}
			br.close();
		} catch (Exception e) {
			throw new Exception("325");
		} finally {
			if(br != null) try { br.close(); } catch (Exception e) {}
		}


		return condition;
	} //makeImportDate()

	/**
	 * 論理式を構成する文字列を取得する
	 */
	private String getLogicFormulaStr() {
		// Joins the first column of every logicformula row with no separator, so a formula split
		// over rows such as "a &&" and " b" becomes "a && b". Trimming happens only once, at the
		// end.
		Vector table = ifr.getTable("logicformula");
		if(table == null) return "";
		Iterator rowIterator = table.iterator();
		String formula = "";
		while(rowIterator.hasNext()) {
			Iterator colIterator = ((Vector)rowIterator.next()).iterator();
			formula += (String)colIterator.next();
		}

		return formula.trim();
	}

	/**
	 * ファイルから論理式を表す文字列を取得し、
	 * その評価値をエクストラクタに設定する。
	 */

	public void getLogicFormula() throws Exception {
		String formula = this.getLogicFormulaStr();

		TagResouce tagResource = new TagResouce();

		Context cont;
		// A missing or empty formula is replaced by "true", so every record passes.
		if(formula == null || formula.equals(""))
			cont = new Context("true", tagResource);
		else
			cont = new Context(formula, tagResource);

		ExpressionTest etFormula = new ExpressionConditionalOr();
		try {
			etFormula = new ExpressionConditionalOr(cont);
		} catch (ParseException e) {
			// The parser's message is printed to standard output before it is replaced by code
			// 326.
			System.out.println (e.getMessage ());
			throw new Exception("326");
		}
		extractor.setLogicFormula(etFormula);

		//タグの存在チェック
		EXPleasureDB db = this.extractor.getDestDB();
		// Each name the parsed formula references is reduced by extractFileNameOnly to a tag name
		// and must exist in the destination database, otherwise the result is 323.
		Enumeration references = tagResource.referances();
		while(references.hasMoreElements()) {
			String refer = (String)references.nextElement();
			String tag = SM.extractFileNameOnly(refer);
			if(!db.existsTag(tag)) {
				throw new Exception("323");
			}
			tagResource.setReferance(refer);
		}

		//タグ集合をエクストラクタに設定
		extractor.setTagResource(tagResource);
	}

	/**
	 * ファイルから時間条件式を作成し、返す。未設定の場合は一日全部OKの時間式が返る
	 */
	private Condition makeCondTime() throws Exception {
		// A time table that is present but has no rows makes makeDateCond return null, and
		// makeCondition then applies no time restriction.
		ConditionOr condTime = (ConditionOr)makeDateCond("time", "HH:mm:ss", new ConditionTime());
		if(condTime != null) {
			//時間設定されていない場合は一日全部
			Iterator it = condTime.getIterator();
			if(it.hasNext() == false) {
				ConditionTime ct = new ConditionTime();
				ct.setName("time-all");
				// The fallback range runs from epoch 0 to 86,400,000 ms, which is one full day in
				// milliseconds.
				ct.setDate(new Date(0), new Date(1000 * 60 * 60 * 24));
				condTime.addCondition(ct);
			}
		}
		return condTime;
	}

	/**
	 * 平均処理時、補助日時を作成した際に使用する
	 * 対象となるコレクションの中から、最初と最後の日時を取得する
	 */
	private void selectDate(ConditionCollection condDate) {
		// Every element is cast to ConditionDate, which holds for the additional-date collection
		// because makeDateCond cloned it from a ConditionDate. Each range's left date can only
		// move startDate earlier and its right date can only move endDate later, so the final
		// period covers the term and every range.
		Iterator it = condDate.getIterator();
		while(it.hasNext()) {
			ConditionDate cd = (ConditionDate)it.next();
			if(startDate.getTime() > cd.getLeftDate().getTime())
				startDate = cd.getLeftDate();
			if(endDate.getTime() < cd.getRightDate().getTime())
				endDate = cd.getRightDate();
		}
	}

	/**
	 * 抽出データを取り出すタグ名リストを取得し、エクストラクタに設定する。
	 */
	private void getTags(ConditionExtractor extractor) throws Exception {
		try {
			// Each tagname row is a tag name, then optional offset seconds, then an optional
			// output spec. A missing table or a non-numeric offset becomes 304.
			Vector table = ifr.getTable("tagname");
			if(table == null) throw new Exception("304");
			Iterator rowIterator = table.iterator();
			int offsetTime = 0;
			while(rowIterator.hasNext()) {
				Iterator colIterator = ((Vector)rowIterator.next()).iterator();
				String tagname = (String)colIterator.next();
				//offset秒数が指定されている場合は秒数初期化
				if(colIterator.hasNext())
					offsetTime = new Integer((String)colIterator.next()).intValue();
				else
					offsetTime = 0;

				//出力データタイプ初期化
				boolean maxOut = false, minOut = false, aveOut = false;
				//出力データタイプ指定あれば設定
				if(colIterator.hasNext()) {
					// The spec is matched by lower-cased substring. For example, "MinMax" sets min
					// and max only, while "all" or a spec with none of ave/min/max turns on all
					// three.
					String outParam = ((String)colIterator.next()).toLowerCase();
					if(outParam.indexOf("all") >= 0) {
						maxOut = true; minOut = true; aveOut = true;
					} else {
						if(outParam.indexOf("ave") >= 0)
							aveOut = true;
						if(outParam.indexOf("min") >= 0)
							minOut = true;
						if(outParam.indexOf("max") >= 0)
							maxOut = true;
						//上の指定がすべて引っかからない場合は全部だしちゃえ
						if(aveOut == false && minOut == false && maxOut == false) {
							maxOut = true; minOut = true; aveOut = true;
						}
					}
				} else { //指定なしは全て出力
					maxOut = true; minOut = true; aveOut = true;
				}
				// The offset is stored in milliseconds. For example, "5" seconds becomes 5000L.
				extractor.addTag(tagname, offsetTime * 1000L, aveOut, minOut, maxOut);
			}
		} catch (Exception e) {
			throw new Exception("304");
		}
	} //getTags

	private String readTargetDB() throws Exception {
		try {
			// Uses the first column of the first databasename row with its double quotes stripped.
			// A missing or empty table ends up as 303.
			Vector table = ifr.getTable("databasename");
			Iterator iter = table.iterator();
			return SM.delDblQuotation((String)((Vector)iter.next()).iterator().next());
		} catch (Exception e) {
			throw new Exception("303");
		}
	} //readTargetDB()

	/**
	 * 日付単位の条件式を指定されたファイル(テーブル)から取得する
	 * 第3引数のCloneを使用して同種の日付条件を列単位でクローンし、
	 * 日単位の条件をコレクションとして収録する。
	 *
	 * Timeも日付も同じ型の計算方法で計算できる
	 *
	 * @param tableName 取出ファイルのテーブル名
	 * @param formatStr 時間取出時のフォーマット文字列
	 * @param condDate 基になる日付条件
	 */
	private Condition makeDateCond(String tableName, String formatStr, ConditionBaseDate condDate) throws Exception {
		// A missing table throws an Exception with no message, which each caller turns into its
		// own code.
		Vector table = ifr.getTable(tableName);
		if(table == null) throw new Exception();
		Iterator rowIterator = table.iterator();
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		ConditionOr condOr = new ConditionOr();
		try {
			// In each row the first column is the left end and the optional second column is the
			// right end. A single value gives a one-point range, and a row with no columns is
			// skipped.
			while(rowIterator.hasNext()) { //行
				Iterator colIterator = ((Vector)rowIterator.next()).iterator(); //列
				Date date1 = null, date2;
				if(colIterator.hasNext()) {
					String str = (String)colIterator.next();
					date1 = sdf.parse(str); //左端
				}
				if(colIterator.hasNext()) {
					date2 = sdf.parse((String)colIterator.next()); //右端
				} else {
					date2 = date1; //片端のみの場合は左端を使用
				}
				if(date1 != null) { //左端が存在すればコレクションに加える
					// A left end later than the right end aborts the whole table. The exception is
					// rethrown unchanged, and the caller maps it to its code.
					if(date1.getTime() > date2.getTime()) {
						throw new Exception("");
					}
					//条件生成
					ConditionBaseDate cbd = (ConditionBaseDate)condDate.createClone();
					cbd.setDate(date1, date2);
					cbd.setName(tableName + sdf.format(date1) + "-" + sdf.format(date2));
					condOr.addCondition(cbd);
				}
			}
		} catch (Exception e) {
			throw e;
		}
		Iterator it = condOr.getIterator();
		condOr.setName("OrRoot-" + tableName);
		// The name is set first, but an OR with no members is returned as null so callers can skip
		// it.
		if(it.hasNext() == false) condOr = null;

		return condOr;
	} //makeDateCond()


	/**
	 * 指定されたファイル(テーブル)から曜日の情報を取得する
	 */
	private ConditionWeek makeWeekCond() throws Exception {
		//曜日条件を設定
		ConditionWeek cw;
		cw = new ConditionWeek();
		cw.setName("week");
		StringTokenizer st;
		try {
			// A missing extractWeek key means every weekday.
			String weekitem = ifr.getValue("extractWeek");
			st = new StringTokenizer(weekitem, ",");
		} catch(Exception e) { //設定が無ければ、全ての曜日を対象とする
			cw.setAll(true);
			return cw;
		}
		while(st.hasMoreTokens()) {
			// Tokens are comma-separated, trimmed and case-insensitive. An unknown name throws
			// 316, which makeCondition passes on unchanged.
			String token = st.nextToken().trim().toLowerCase();
			if(token.equals("sunday"))
				cw.setWeek(cw.SUN);
			else if(token.equals("monday"))
				cw.setWeek(cw.MON);
			else if(token.equals("tuesday"))
				cw.setWeek(cw.TUE);
			else if(token.equals("wednesday"))
				cw.setWeek(cw.WED);
			else if(token.equals("thursday"))
				cw.setWeek(cw.THU);
			else if(token.equals("friday"))
				cw.setWeek(cw.FRI);
			else if(token.equals("saturday"))
				cw.setWeek(cw.SAT);
			else
				throw new Exception("316");
		}
		// When no day was set, for example a value made only of commas, the condition falls back
		// to all days.
		if(cw.isEnameledWeek() == false) {//ひとつも設定されていなければALLにする
			cw.setAll(true);
		}

		return cw;
	}

	/**
	 * 入力ファイルを取得する
	 */
	public String getInputfile() {
		return inputFile;
	}

	/**
	 * 入力ファイルをargに従って設定する。
	 * 入力ファイルが存在しない場合、または入出力ファイルが指定されていない場合例外をスローする。
	 */
	private void extractFiles(String[] arg) throws Exception {
		try {
			// Stopping one element short of the end means every flag read has a value at i + 1. A
			// flag in the last position is ignored, and a repeated flag keeps its last value.
			for(int i = 0; i < arg.length - 1; i++) {
				if(arg[i].equals("-i"))
					inputFile = arg[i + 1];
				if(arg[i].equals("-o")) {
					extractor.setOutputFile(arg[i + 1]);
					outputFile = arg[i + 1];
				}
				if(arg[i].equals("-l"))
					extractor.setLogfile(arg[i + 1]);
				if(arg[i].equals("-p"))
					importDateFile = arg[i + 1];
			}
		} catch (Exception e) {
			throw new Exception("313");
		}
		// The -i file must exist (301), and an -o value is required (311).
		if(new File(inputFile).exists() == false || inputFile == null || inputFile.equals(""))
			throw new Exception("301");
		new File(outputFile).exists();
		if(outputFile == null || outputFile.equals(""))
			throw new Exception("311");
	}
} //class ConditionFactory
