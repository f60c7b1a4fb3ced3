/*
 * Tests the whole path from XML to PDF. Each test copies the sample d205_2016.xml from the working
 * directory into a temporary folder, changing only the year, then runs Main.main or PdfCreator
 * directly. Checks on success read the PDF back with PdfReader, looking at form field values, the
 * order of section II rows and the names of embedded files. Main.main exits the JVM on any error,
 * so those tests only cover success.
 */
package d205;

import static org.junit.Assert.*;

import dec.Info;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNameTree;
import com.lowagie.text.pdf.PdfReader;

public class PdfCreatorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * declaratia exemplu din README, cu anul schimbat
	 */
	private String declaratie(String an) throws Exception {
		File xml = tmp.newFile("d205_" + an + ".xml");
		// Only the exact text an="2016" is replaced, so the month and every other attribute stay
		// as in the sample.
		Files.writeString(xml.toPath(), Files.readString(new File("d205_2016.xml").toPath()).replace("an=\"2016\"", "an=\"" + an + "\""));
		return xml.getPath();
	}

	/**
	 * tipurile de venit din sectiunea II, in ordinea din PDF
	 */
	private String randuri(AcroFields fields) {
		String txt = "";
		// Each section II row uses six consecutive field numbers, so j, j+6, j+12 are the first
		// fields of successive rows. The loop stops at the first missing one. In the first row,
		// tip venit5 is the sixth value, Timp (150).
		for (int j = 0; fields.getField("tip venit" + j) != null; j += 6) {
			txt += fields.getField("tip venit" + j) + " ";
		}
		return txt.trim();
	}

	private Set<String> atasate(PdfReader reader) throws Exception {
		// The set holds the names in the PDF's embedded files tree and compares equal to Set.of
		// regardless of order.
		return new TreeSet<String>(PdfNameTree.readTree(reader.getCatalog().getAsDict(PdfName.NAMES).getAsDict(PdfName.EMBEDDEDFILES)).keySet());
	}

	@Test
	public void declaratie2016FolosesteVersiunea0() throws Exception {
		String pdf = tmp.getRoot() + "/d205.pdf";
		Main.main(new String[]{declaratie("2016"), pdf});
		PdfReader reader = new PdfReader(pdf);
		AcroFields fields = reader.getAcroFields();
		assertEquals("D205_P1.8.0", fields.getField("universalCode"));
		assertEquals("12345678", fields.getField("cif"));
		assertEquals("Popescu", fields.getField("nume"));
		// 09 are doar zero, 14 nu se afiseaza pentru 2016
		assertEquals("08 16", randuri(fields));
		assertEquals("150", fields.getField("tip venit5"));
		assertEquals(Set.of("d205_2016.xml"), atasate(reader));
	}

	@Test
	public void declaratie2021FolosesteVersiunea1() throws Exception {
		File att = tmp.newFile("anexa.txt");
		String pdf = tmp.getRoot() + "/d205.pdf";
		Main.main(new String[]{declaratie("2021"), pdf, att.getPath()});
		PdfReader reader = new PdfReader(pdf);
		AcroFields fields = reader.getAcroFields();
		assertEquals("D205_P2.1.0", fields.getField("universalCode"));
		assertEquals("08 16", randuri(fields));
		assertEquals(Set.of("anexa.txt", "d205_2021.xml"), atasate(reader));
	}

	@Test
	public void declaratie2023AfiseazaToateTipurile() throws Exception {
		String pdf = tmp.getRoot() + "/d205.pdf";
		Main.main(new String[]{declaratie("2023"), pdf});
		assertEquals("08 14 16", randuri(new PdfReader(pdf).getAcroFields()));
	}

	@Test
	public void perioadaInainteDePrimaVersiuneDaEroare() throws Exception {
		File pdf = new File(tmp.getRoot(), "d205.pdf");
		Info info = Main.readInfo(declaratie("2011"));
		// Both file paths are null because the version lookup fails before any output file is
		// opened, so no PDF is left behind.
		assertEquals("nu exista versiune de PDF pentru perioada 2011-12", new PdfCreator().createPdf(info, pdf.getPath(), null, null));
		assertFalse(pdf.exists());
	}

	@Test
	public void pdfCareNuSePoateScrieDaEroare() throws Exception {
		String xml = declaratie("2016");
		// The lipsa folder does not exist, so opening the output stream fails inside createDoc.
		// The assertion shows the returned text if the prefix differs.
		String txt = new PdfCreator().createPdf(Main.readInfo(xml), tmp.getRoot() + "/lipsa/d205.pdf", xml, null);
		assertTrue(txt, txt.startsWith("eroare creare PDF: "));
	}
}
