/*
 * Loads the country document into a list of pais entries; the JAXB context is built once and each
 * call to load creates its own Unmarshaller.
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
 * Catálogo catalogos/paises.xml: países de residencia.
 */
@XmlRootElement(name = "paises")
public class RdepCatalogoPais {

	/**
	 * Empty, never null, when no pais element is present; getItems returns this same list.
	 */
	@XmlElement(name = "pais")
	private List<RdepCatalogoItemPais> items = new ArrayList<RdepCatalogoItemPais>();

	private static final JAXBContext CONTEXT;
	static {
		try {
			// Because the context is built at class load, a bad mapping shows up as an Error on
			// first use of the class.
			CONTEXT = JAXBContext.newInstance(RdepCatalogoPais.class);
		} catch (JAXBException e) {
			throw new Error(e);
		}
	}

	public static RdepCatalogoPais load(InputStream is) throws JAXBException {
		Unmarshaller u = CONTEXT.createUnmarshaller();
		return (RdepCatalogoPais) u.unmarshal(is);
	}

	public List<RdepCatalogoItemPais> getItems() {
		return this.items;
	}
}
