/*
 * Writes a `JAXBRdep` as unformatted XML into a new temporary file named with the `tmp_rdep`
 * prefix and returns that file. The file is not deleted here.
 */
package ec.gov.sri.dimm.rdep.conversion;

import ec.gob.sri.dimm.api.logger.PluginLogger;
import ec.gov.sri.dimm.rdep.dto.JAXBRdep;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

public class XmlMarshallerRdep {


    public File transformarToXML(final JAXBRdep anexoRdep) {
        try {
            File file;
            file = File.createTempFile("tmp_rdep", ".xml");
            JAXBContext jaxbContext = JAXBContext.newInstance(JAXBRdep.class);
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);
            jaxbMarshaller.marshal(anexoRdep, file);
            return file;
        } catch (Exception e) {
            PluginLogger.logError("ERROR AL GENERAR ARCHIVO TEMPORAL", "ec.gov.sri.dimm.rdep", e);
        }
        // Returned only after the error has been logged, so callers must handle a null result.
        return null;
    }
}
