package dec;

import java.util.HashMap;

/**
 * datele declaratiei citite din XML, folosite la scrierea PDF-ului
 */
public class Info {
	public String _luna, _an, _rec, _cif, _denumire, _adresa, _telefon, _fax, _mail, _sumaControl;
	public String _numeDeclar, _prenumeDeclar, _functieDeclar;
	/**
	 * versiunea declaratiei, pusa de PdfCreatorRoot dupa perioada
	 */
	public String _version;
	/**
	 * randurile din sectiunea II pe tip de venit, ex: 08 -> 08_3_0_0_1500_150
	 */
	private HashMap<String, String> _valori = new HashMap<String, String>();

	/**
	 * Returns null for a type that had no sect_II row.
	 */
	public String getValue(String key) {
		return _valori.get(key);
	}

	/**
	 * Holds one value per key, and a later call replaces the earlier one.
	 */
	public void setValue(String key, String value) {
		_valori.put(key, value);
	}
}
