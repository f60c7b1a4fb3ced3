/*
 * Reads a D205 declaration from XML and passes its data to PdfCreator, along with the output path,
 * the same XML path and an optional third file. An empty result string means success and prints
 * "ok"; any other text is printed and the process exits with status 1.
 */
package d205;

import dec.Info;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * porneste scrierea PDF-ului: Main declaratie.xml iesire.pdf [fisier_atasat]
 */
public class Main {
	public static void main(String[] args) throws Exception {
		String txt = new PdfCreator().createPdf(readInfo(args[0]), args[1], args[0], args.length > 2 ? args[2] : null);
		if (!txt.equals("")) {
			System.out.println(txt);
			System.exit(1);
		}
		System.out.println("ok");
	}

	/**
	 * citeste declaratia 205 din XML
	 */
	public static Info readInfo(String xmlFile) throws Exception {
		// Attributes missing from the root element come back as empty strings, not null, so every
		// Info field is set.
		Element dec = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlFile)).getDocumentElement();
		Info info = new Info();
		info._luna = dec.getAttribute("luna");
		info._an = dec.getAttribute("an");
		info._rec = dec.getAttribute("d_rec");
		info._numeDeclar = dec.getAttribute("nume_declar");
		info._prenumeDeclar = dec.getAttribute("prenume_declar");
		info._functieDeclar = dec.getAttribute("functie_declar");
		info._cif = dec.getAttribute("cui");
		info._denumire = dec.getAttribute("den");
		info._adresa = dec.getAttribute("adresa");
		info._telefon = dec.getAttribute("telefon");
		info._fax = dec.getAttribute("fax");
		info._mail = dec.getAttribute("mail");
		info._sumaControl = dec.getAttribute("totalPlata_A");
		//un rand sect_II pe tip de venit: tip_nrben_Tcastig_Tpierd_Tbaza_Timp
		NodeList randuri = dec.getElementsByTagName("sect_II");
		// A later sect_II row with the same tip_venit replaces the earlier one. For example, tip
		// 08 with nrben 3, Tcastig 0, Tpierd 0, Tbaza 1500 and Timp 150 is stored under 08 as
		// 08_3_0_0_1500_150.
		for (int i = 0; i < randuri.getLength(); i++) {
			Element rand = (Element) randuri.item(i);
			String tip = rand.getAttribute("tip_venit");
			info.setValue(tip, tip + "_" + rand.getAttribute("nrben") + "_" + rand.getAttribute("Tcastig") + "_"
				+ rand.getAttribute("Tpierd") + "_" + rand.getAttribute("Tbaza") + "_" + rand.getAttribute("Timp"));
		}
		return info;
	}
}
