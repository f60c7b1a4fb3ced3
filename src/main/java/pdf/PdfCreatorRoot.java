package pdf;

import dec.Info;

public abstract class PdfCreatorRoot {
	/**
	 * numele declaratiei, care este si pachetul claselor Pdf_v
	 */
	private String _name;
	/**
	 * randuri "perioada(yyyy-mm) versiune clasa data", in ordinea perioadelor
	 */
	private String[] _dateVersionTable;

	protected void initialize(String name, String[] dateVersionTable) {
		_name = name;
		_dateVersionTable = dateVersionTable;
	}

	public String createPdf(Info info, String pdfFile, String xmlFile, String attFile) {
		String perioada = info._an + "-" + info._luna;
		String[] versiune = null;
		//ultimul rand a carui perioada nu este dupa perioada declaratiei
		for (String rand : _dateVersionTable) {
			String[] col = rand.split(" ");
			// String comparison orders periods correctly only when both sides use yyyy-mm with a
			// two-digit month.
			if (col[0].compareTo(perioada) <= 0) {
				versiune = col;
			}
		}
		// A period before the first row returns here, before any file is opened.
		if (versiune == null) {
			return "nu exista versiune de PDF pentru perioada " + perioada;
		}
		// Set before the layout class is loaded so that it can print the version.
		info._version = versiune[1];
		try {
			// The third column names the class, e.g. "<name>.Pdf_v1". It needs a public
			// no-argument constructor.
			PdfRoot pdf = (PdfRoot) Class.forName(_name + ".Pdf_v" + versiune[2]).getDeclaredConstructor().newInstance();
			return pdf.createPdf(info, pdfFile, xmlFile, attFile);
		} catch (ReflectiveOperationException e) {
			return "eroare creare PDF: " + e;
		}
	}
}
