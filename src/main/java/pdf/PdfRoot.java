package pdf;

import dec.Info;

import java.io.File;
import java.io.FileOutputStream;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfFileSpecification;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.TextField;

/**
 * Subclasses call setParams, createDoc, the draw methods, then finalizeDoc. Drawing or finalizing
 * before a successful createDoc finds _writer and _doc null.
 */
public abstract class PdfRoot {
	/**
	 * valorile implicite pentru x, y (cursorul, in puncte de la baza paginii), latime, inaltime si marimea fontului
	 */
	protected double defX, defY, defH, defW;
	protected int defFontS;

	private String _pdfFile, _xmlFile, _attFile;
	private Document _doc;
	private PdfWriter _writer;

	public abstract String createPdf(Info info, String pdfFile, String xmlFile, String attFile);

	protected void setParams(String pdfFile, String xmlFile, String attFile) {
		_pdfFile = pdfFile;
		_xmlFile = xmlFile;
		_attFile = attFile;
	}

	/**
	 * deschide documentul A4 vertical (ambele machete cer portrait true); intoarce "" sau textul erorii
	 */
	protected String createDoc(boolean portrait) {
		try {
			_doc = new Document(PageSize.A4);
			// Fails if the target folder does not exist, and the message is returned as text.
			_writer = PdfWriter.getInstance(_doc, new FileOutputStream(_pdfFile));
			_doc.open();
		} catch (Exception e) {
			return "eroare creare PDF: " + e.getMessage();
		}
		return "";
	}

	/**
	 * params = {x, y, latime, inaltime, flags}; flags: 1, 2, 4, 8 marginile (15 chenar), 128 bold
	 */
	protected double drawParag(String text, Object[] params) throws Exception {
		return draw(null, text, params);
	}

	protected double drawField(String name, String value, Object[] params) throws Exception {
		return draw(name, value, params);
	}

	/**
	 * scrie textul sau campul de formular (cand name nu este null) si intoarce y-ul folosit
	 */
	private double draw(String name, String text, Object[] params) throws Exception {
		double x = param(params, 0, defX);
		//fara y se trece la randul urmator
		defY = param(params, 1, defY - defH);
		double w = param(params, 2, defW), h = param(params, 3, defH);
		int flags = (int) param(params, 4, 0);

		// Lower-left corner at (x, y), upper-right corner at (x + w, y + h).
		Rectangle r = new Rectangle((float) x, (float) defY, (float) (x + w), (float) (defY + h));
		// Only the low four bits reach the border, so 143 (15 + 128) draws a full frame and bold
		// text.
		r.setBorder(flags & 15);
		r.setBorderWidth(0.5f);
		_writer.getDirectContent().rectangle(r);
		if (name == null) {
			Font font = new Font(Font.HELVETICA, defFontS, (flags & 128) != 0 ? Font.BOLD : Font.NORMAL);
			// The text starts 2 points right of and 3 points above the lower-left corner.
			ColumnText.showTextAligned(_writer.getDirectContent(), Element.ALIGN_LEFT, new Phrase(text, font), (float) x + 2, (float) defY + 3, 0);
		} else {
			// The field name is the key readers use to fetch the value.
			TextField field = new TextField(_writer, r, name);
			field.setFont(BaseFont.createFont());
			field.setFontSize(defFontS);
			field.setText(text);
			_writer.addAnnotation(field.getTextField());
		}
		return defY;
	}

	private double param(Object[] params, int i, double def) {
		// A missing or null entry takes the default. Entries must be Numbers, and both Integer and
		// Double work.
		return params.length > i && params[i] != null ? ((Number) params[i]).doubleValue() : def;
	}

	/**
	 * ataseaza XML-ul declaratiei si fisierul atasat, daca exista, apoi inchide PDF-ul; intoarce "" sau textul erorii
	 */
	protected String finalizeDoc() {
		try {
			// The declaration XML is embedded first. Both attachments must be added before close,
			// which writes the file.
			for (String file : new String[]{_xmlFile, _attFile}) {
				if (file != null) {
					// The attachment is stored under the bare file name, without folders.
					String name = new File(file).getName();
					_writer.addFileAttachment(name, PdfFileSpecification.fileEmbedded(_writer, file, name, null));
				}
			}
			_doc.close();
		} catch (Exception e) {
			return "eroare scriere PDF: " + e.getMessage();
		}
		return "";
	}
}
