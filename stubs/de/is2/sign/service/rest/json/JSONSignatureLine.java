// Stand-in for the signing server's JSON class JSONSignatureLine, which no registry serves; only the type is used here.
package de.is2.sign.service.rest.json;

public class JSONSignatureLine {
}
