/*
 * Reads the income tax table document into a list of rows through a JAXB context shared by every
 * call to load.
 */
package ec.gov.sri.dimm.rdep.validacion;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Catálogo catalogos/datosIR.xml: tabla del impuesto a la renta de cada año.
 */
@XmlRootElement(name = "datosIR")
public class RdepCatalogoDatosIR {

	/**
	 * Pre-initialised, so a document with no dato elements leaves an empty list rather than null.
	 */
	@XmlElement(name = "dato")
	private List<RdepCatalogoItemDatoIR> items = new ArrayList<RdepCatalogoItemDatoIR>();

	private static final JAXBContext CONTEXT;
	static {
		try {
			CONTEXT = JAXBContext.newInstance(RdepCatalogoDatosIR.class);
		} catch (JAXBException e) {
			throw new Error(e);
		}
	}

	public static RdepCatalogoDatosIR load(InputStream is) throws JAXBException {
		// A new Unmarshaller is made on each call because, unlike JAXBContext, it is not
		// thread-safe.
		Unmarshaller u = CONTEXT.createUnmarshaller();
		return (RdepCatalogoDatosIR) u.unmarshal(is);
	}

	public List<RdepCatalogoItemDatoIR> getItems() {
		return this.items;
	}
}
